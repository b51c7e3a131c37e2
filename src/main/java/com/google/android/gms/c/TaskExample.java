package com.google.android.gms.c;

import java.util.concurrent.Executor;

/**
 * Example of the task o: completes one task with a result and one with an exception, and prints
 * what their listeners receive.
 */
public final class TaskExample {

    public static void main(String[] args) {
        Executor direct = Runnable::run;

        o<String> succeeded = new o<>();
        succeeded.a(direct, (b_2<String>) result -> System.out.println("success listener got: " + result));
        succeeded.a(direct, (a_2) exception -> System.out.println("failure listener ran on a success"));
        succeeded.a("the result");

        o<String> failed = new o<>();
        failed.a(direct, (a_2) exception -> System.out.println("failure listener got: " + exception.getMessage()));
        failed.a(new IllegalStateException("the failure"));
        failed.a(direct, (b_2<String>) result -> System.out.println("success listener ran on a failure"));
        try {
            failed.c();
        } catch (c wrapped) {
            System.out.println("c() threw " + wrapped.getClass().getName() + " around: " + wrapped.getCause().getMessage());
        }
    }
}
