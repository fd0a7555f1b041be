package com.cx.discountbuy.task.model;

/**
 * @Description:ApkInfo的Model
 * @ClassName: ApkInfo
 */
public class ApkInfo {
    
	/**
	 * @Fields pkgName : 包名 有唯一性
	 */
	public String pkgName;

	/**
	 * @Fields verCode : 版本号
	 */
	public String verCode;
	/**
	 * @Fields verName : 版本名称
	 */
	public String verName;

	/**
	 * Equality is by pkgName alone; with a null pkgName only the same instance compares equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		} else if (this == o) {
			return true;
		} else if (o instanceof ApkInfo) {
			if (pkgName == null) {
				return false;
			}
			return pkgName.equals(((ApkInfo) o).pkgName);
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		return pkgName == null ? 0 : pkgName.hashCode();
	}

}
