package com.cx.tools.net;

public class ResultCode {
    //1xx	信息，请求收到，继续处理	表示收到请求，需要请求者继续执行操作
    //2xx	成功，行为被成功地接受、理解和采纳	表示操作被成功接收并处理
    //3xx	重定向，为了完成请求，必须进一步执行的动作
    //4xx	客户端错误，请求包含语法错误或者请求无法实现	客户端错误，请客户端进行进一步处理
    //5xx	服务器错误，服务器不能实现一种明显无效的请求			服务器处理错误，服务器无法完成处理

    public final static int Code_OK = 200;

    public final static int Code_No_Data = 204;//服务器返回了 空数据

    public final static int Code_Para_Error = 400;

    public final static int Code_Server_Refused = 403;

    public final static int Code_Server_Failure = 412;

    public final static int Code_Server_Error = 500;

    /**
     * 97, 98, 99 and 110 are set locally, not by the server. getErrorHintCode returns 97 to 99
     * when no HTTP response arrived.
     */
    public final static int CODE_SERVER_NET_ERROR = 97;//无法和服务器连接的错误
    public final static int CODE_NET_ERROR = 98;
    public final static int Code_Time_Out = 99;
    public static final int Code_Data_Null = 100;

    public static final int JSON_PARSE_ERROR = 110; //解析失败
}
