package com.cx.discountbuy.task.model;

import com.cx.discountbuy.model.FileInfo;

import java.io.Serializable;

/**
 * @Description:服务端apk的model
 * @ClassName: BaseFileModel
 */
public class BaseFileModel extends FileInfo implements Serializable{

	/**
	 * @Fields serialVersionUID
	 */
	private static final long serialVersionUID = -968100738253903615L;
	
	/**
	 * @Fields filePath : 文件保存的路径
	 */
	public String filePath;
	
	/**
	 * @Fields iconUrl : icon图标
	 */
	public String iconUrl = null;

	/**
	 * @Fields downloadUrl : 路径
	 */
	public String downloadUrl = null;
	
	/**
	 * @Fields packageName : 包名 有唯一性
	 */
	public String packageName;
	
	/**
	 * @Fields versionCode : 版本号
	 */
	public int versionCode = Integer.MIN_VALUE;
	
	/**
	 * @Fields versionName : 版本名称
	 */
	public String versionName;
	
	/**
	 * @Fields serverApkOrg : 服务器返回组织号
	 */
	public String serverApkOrg = "-1";
	
	/**
	 * 预下载标示
	 */
	public boolean preDown;
	
	/**
	 * 预下载保存签名
	 */
	public String signMd5;
	
	/**
	 * 渠道ID
	 */
	public String chanId;
	
	/**
	 * 失效时间间隔
	 */
	public long intervaltime;
	
	/**
	 * 预下载失效时间
	 */
	public long overdueTime;
	
	/**
	 * 失效时间
	 */
	public int expireTime;
	
	/**
	 * fileType is passed unchanged to FileInfo; both subclasses here pass 1.
	 */
	public BaseFileModel(int fileType){
		super(fileType);
	}

	/**
	 * Equality is by packageName alone, so an ApkTaskModle and a PreDownResModel with the same
	 * package compare equal. With a null packageName only the same instance compares equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		} else if (this == o) {
			return true;
		} else if (o instanceof BaseFileModel) {
			if (packageName == null) {
				return false;
			}
			return packageName.equals(((BaseFileModel) o).packageName);
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		if (packageName == null) {
			return System.identityHashCode(this);
		}
		return packageName.hashCode();
	}
	
}
