package com.b.a.a.behaviour;

import com.github.oxo42.stateless4j.conversion.ParameterConversion;

public abstract class ParameterizedTrigger<TState, TTrigger> {
    private Class<?>[] argumentTypes;

    protected ParameterizedTrigger(Class<?>... argumentTypes) {
        this.argumentTypes = argumentTypes;
    }

    /**
     * Validates provided arguments against specified types for this trigger.
     *
     * @param args The argument array to check.
     */
    public void validateArguments(Object[] args) {
        // This check runs only with assertions enabled; otherwise a null args reaches the
        // validator unchanged.
        assert args != null : "args is null";
        ParameterConversion.validate(args, argumentTypes);
    }
}
