/*
 * Trigger behaviour whose execute always succeeds and writes a fixed target state into the sink.
 */
package com.b.a.a.transition;

import com.github.oxo42.stateless4j.OutVar;
import com.github.oxo42.stateless4j.delegates.FuncBoolean;
import com.b.a.a.behaviour.TriggerBehaviour;

public class ReentryBehaviour<S, T> extends TriggerBehaviour<S, T> {
    private final S state;

    public ReentryBehaviour(T trigger, S state, FuncBoolean condition)
    {
        super(trigger, condition);
        this.state = state;
    }

    @Override
    public boolean execute(S currentState, Object[] args, OutVar<S> stateSink)
    {
        // currentState and args are ignored: the result is always the state given at construction.
        stateSink.set(this.state);
        return true;
    }
}
