package com.brivezo.net;

/**
 * 请求结果标记接口, 由 IRequest.sendRequest 返回
 */
public interface IResult {

}
