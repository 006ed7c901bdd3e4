// Stand-in for the in-house com.lt framework's RequestResult: plain holder for one HTTP result.
package com.lt.bean;

public class RequestResult {
    public int status;
    public String data;
    public String message;
    public String mark;
    public int what;

    public RequestResult() {
    }
}
