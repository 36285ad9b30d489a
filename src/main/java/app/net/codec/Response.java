/*
 * Holds the outcome of an RpcClient call in public fields. RpcClient fills only data, leaving code
 * at 0 and errMsg null; failures arrive as ApiException instead.
 */
package app.net.codec;

/**
 * 接口调用者看到的处理结果
 */
public final class Response {

    private static final String[] errorMessages = {
        "=unknow error=",
        "=net error=",
        "=data format error=",
        "=write error=",
        "=cancel=",
        "加密错误",
        "解压错误",
        "=processor not found="
    };

    public int code;// 错误码
    public String errMsg;
    public Object data;// 返回的结果对象
    
    public final Object getData() {
        return data;
    }

    public final int getCode() {
        return code;
    }
    
    @Override
    public final String toString() {
        return "code:" + code + " errMsg"+errMsg+" data:" + data;
    }
}
