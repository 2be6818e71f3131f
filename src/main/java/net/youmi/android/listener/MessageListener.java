package net.youmi.android.listener;

/**
 * 消息通知回调
 * <p>
 * 通过实现此接口获得SDK运行消息提示
 */
public interface MessageListener {

    /**
     * 回调此接口并返回提示消息信息。
     */
    void onMessage(String msg);
}
