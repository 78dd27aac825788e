package com.b.a.a.behaviour;

import com.statemachine.engine.core.StateSink;
import com.statemachine.engine.core.guard.Condition;

/**
 * Base for a behaviour bound to one trigger and guarded by one condition.
 */
public abstract class TriggerBehaviour<S, T>
{
    private final T trigger;
    private final Condition condition;

    protected TriggerBehaviour(T trigger, Condition condition)
    {
        this.trigger = trigger;
        this.condition = condition;
    }

    public T getTrigger()
    {
        return trigger;
    }

    public boolean isConditionMet()
    {
        // The condition must not be null.
        return condition.isMet();
    }

    public abstract boolean execute(S currentState, Object[] args, StateSink<S> stateSink);
}
