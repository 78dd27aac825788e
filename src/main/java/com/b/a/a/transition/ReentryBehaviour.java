package com.b.a.a.transition;

import com.statemachine.engine.core.StateSink;
import com.statemachine.engine.core.guard.Condition;
import com.b.a.a.behaviour.TriggerBehaviour;

/**
 * Hands its fixed state to the sink, ignoring the current state and arguments.
 */
public class ReentryBehaviour<S, T> extends TriggerBehaviour<S, T> {
    private final S state;

    public ReentryBehaviour(T trigger, S state, Condition condition)
    {
        super(trigger, condition);
        this.state = state;
    }

    @Override
    public boolean execute(S currentState, Object[] args, StateSink<S> stateSink)
    {
        stateSink.accept(this.state);
        // Always reports the trigger as handled.
        return true;
    }
}
