package com.base.protocol;

/**
 * 暂时放空
 */
public interface IProtocol {
}
