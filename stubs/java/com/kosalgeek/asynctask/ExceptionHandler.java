// Plain stand-in for com.kosalgeek.asynctask.ExceptionHandler; not the real library.
package com.kosalgeek.asynctask;

public interface ExceptionHandler {
    void handleException(Exception ex);
}
