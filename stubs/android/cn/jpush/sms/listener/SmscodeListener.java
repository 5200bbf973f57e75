// Stand-in for the JPush SMS SDK's SmscodeListener: the answer to a code request.
package cn.jpush.sms.listener;

public interface SmscodeListener {

    void getCodeSuccess(String uuid);

    void getCodeFail(int errCode, String errMsg);
}
