package com.statemachine.engine.core.validation;

/**
 * Stand-in for the state-machine engine's argument check: trigger arguments must not outnumber the
 * declared types, and each one must be null or an instance of the type at its position.
 */
public final class ArgumentValidator {

    private ArgumentValidator() {
    }

    public static void validate(Object[] args, Class<?>[] expected) {
        if (args == null) {
            throw new IllegalArgumentException("args is null");
        }
        int declared = expected == null ? 0 : expected.length;
        if (args.length > declared) {
            throw new IllegalArgumentException("Too many parameters: " + args.length + " given, " + declared + " declared");
        }
        for (int i = 0; i < args.length; i++) {
            if (args[i] != null && !expected[i].isInstance(args[i])) {
                throw new IllegalArgumentException("Parameter " + i + " is " + args[i].getClass().getName()
                        + ", expected " + expected[i].getName());
            }
        }
    }
}
