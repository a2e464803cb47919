// Plain stand-in for com.kosalgeek.asynctask.AsyncResponse; not the real library.
package com.kosalgeek.asynctask;

public interface AsyncResponse {
    void processFinish(String result);
}
