/*
 * Base behaviour that pairs a trigger with a boolean guard; subclasses implement execute to report
 * the resulting state through the supplied OutVar.
 */
package com.b.a.a.behaviour;

import com.github.oxo42.stateless4j.OutVar;
import com.github.oxo42.stateless4j.delegates.FuncBoolean;

public abstract class TriggerBehaviour<S, T>
{
    private final T trigger;
    private final FuncBoolean condition;

    protected TriggerBehaviour(T trigger, FuncBoolean condition)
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
        // The guard is evaluated afresh on every call, so its answer can change between calls.
        return condition.call();
    }

    public abstract boolean execute(S currentState, Object[] args, OutVar<S> stateSink);
}
