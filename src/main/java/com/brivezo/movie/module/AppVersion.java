/*
 * Serializable type for version info that declares no fields.
 */
package com.brivezo.movie.module;

import java.io.Serializable;

/**
 * 应用版本信息(version_Query 的 "version"). 客户端未读取其字段.
 */
public class AppVersion implements Serializable {

    private static final long serialVersionUID = 5806452107398436619L;

}
