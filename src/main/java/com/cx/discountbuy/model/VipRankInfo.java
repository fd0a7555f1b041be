/*
 * Serializable VIP standing: current level, top flag, term lists and next-level have/lack counts.
 */
package com.cx.discountbuy.model;

import java.io.Serializable;
import java.util.List;

public class VipRankInfo implements Serializable {
	    public int next_have;
	    public List<String> next_terms;
	    public int next_lack;
	    public List<String> vip_terms;
	    public int vip_level;// 身份等级
	    public boolean top;

}
