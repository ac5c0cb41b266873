/*
 * Serializable quote record for one index or security. name, code and ucode identify it; price,
 * change, amplitude, turnover, PE and multi-period change figures are floats; att, idx, type, stat
 * and trading_status are ints. The class has only plain getters and setters, so numeric fields
 * default to 0 and strings to null until they are set.
 */
package com.calrerex.linkwin.entity;

import java.io.Serializable;

public class ExponentEntity implements Serializable {
   private String name;
   private String code;
   private String ucode;
   private float lastPrice;
   private float chg;
   private float amplitude;
   private float turnoverRateD5;
   private float PE;
   private float chgD5;
   private float chgM1;
   private float chgVal;
   private int att;
   private int idx;
   private int type;
   private int stat;
   /**
    * BoardEntity's parser defaults its field of the same name to 3, but here an unset
    * trading_status stays 0.
    */
   private int trading_status;
   
	public float getChgVal() {
		return chgVal;
	}

	public void setChgVal(float chgVal) {
		this.chgVal = chgVal;
	}

	public int getTrading_status() {
		return trading_status;
	}

	public void setTrading_status(int trading_status) {
		this.trading_status = trading_status;
	}

	public String getName() {
	   return name;
   }

   public void setName(String name) {
	   this.name = name;
   }

   public String getCode() {
	   return code;
   }

   public void setCode(String code) {
	   this.code = code;
   }

   public String getUcode() {
	   return ucode;
   }

   public void setUcode(String ucode) {
	   this.ucode = ucode;
   }

   public float getLastPrice() {
	   return lastPrice;
   }

   public void setLastPrice(float lastPrice) {
	   this.lastPrice = lastPrice;
   }

   public float getChg() {
	   return chg;
   }

   public void setChg(float chg) {
	   this.chg = chg;
   }

   public float getAmplitude() {
	   return amplitude;
   }

   public void setAmplitude(float amplitude) {
	   this.amplitude = amplitude;
   }

   public float getTurnoverRateD5() {
	   return turnoverRateD5;
   }

   public void setTurnoverRateD5(float turnoverRateD5) {
	   this.turnoverRateD5 = turnoverRateD5;
   }

   public float getPE() {
	   return PE;
   }

   /**
    * The parameter is pE, which differs from the field PE only in case, so the assignment needs no
    * this qualifier.
    */
   public void setPE(float pE) {
	   PE = pE;
   }

   public float getChgD5() {
	   return chgD5;
   }

   public void setChgD5(float chgD5) {
	   this.chgD5 = chgD5;
   }

   public float getChgM1() {
	   return chgM1;
   }

   public void setChgM1(float chgM1) {
	   this.chgM1 = chgM1;
   }

	public int getAtt() {
		return att;
	}

	public void setAtt(int att) {
		this.att = att;
	}

	public int getIdx() {
		return idx;
	}

	public void setIdx(int idx) {
		this.idx = idx;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getStat() {
		return stat;
	}

	public void setStat(int stat) {
		this.stat = stat;
	}	
}
