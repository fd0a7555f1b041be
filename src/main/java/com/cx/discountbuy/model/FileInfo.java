/*
 * Serializable with a fixed version id. fileType must be given at construction; the other fields
 * are filled afterwards.
 */
package com.cx.discountbuy.model;

import java.io.Serializable;

/**
 * 下载文件的基本信息
 */
public class FileInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 数据库中的行号 */
	public long _id;
	/** 服务端的id */
	public long id;
	public String title;
	public long fileSize;
	public int fileType;

	public FileInfo(int fileType) {
		this.fileType = fileType;
	}
}
