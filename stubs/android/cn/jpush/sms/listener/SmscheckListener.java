// Stand-in for the JPush SMS SDK's SmscheckListener: the answer to a code check.
package cn.jpush.sms.listener;

public interface SmscheckListener {

    void checkCodeSuccess(String message);

    void checkCodeFail(int errCode, String errMsg);
}
