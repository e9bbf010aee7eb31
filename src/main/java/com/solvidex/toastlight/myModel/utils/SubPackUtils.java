/*
 * Splits a string into chunks of up to 38 characters and puts a two-character marker in front of
 * each chunk according to its position. The result always holds at least one entry.
 */
package com.solvidex.toastlight.myModel.utils;

import java.util.ArrayList;

public class SubPackUtils {

	/**
	 * 将给定的字符串按每38个字符分包
	 * 首包加前缀"40"，中间包加前缀"80"，末包加前缀"c0"
	 * @param string 要分包的字符串
	 * @return 分包后的字符串列表
	 */
	public static ArrayList<String> getDiv(String string) {

		int totalLength=string.length();//获取字符串长度
		// For example, 80 characters give 3 chunks of 38, 38 and 4, sent as "40…", "80…" and
		// "c0…"; a single chunk only ever gets "40", because the first test wins.
		int packetCount=string.length()%38==0?string.length()/38:string.length()/38+1; //根据数据长度算分包的份数

		int strart=0;
		int consumed=0;
		ArrayList<String> list=new ArrayList<String>();
		// 至少生成一个包，空字符串也会得到"40"
		int i=1;
		do{
			int length=totalLength-consumed>38?38:totalLength-consumed;
			String packet=string.substring(strart,strart+length);
			if(i==1){
				packet="40"+packet;
			}else if(i>1&&i<packetCount){
				packet="80"+packet;
			}else if(i==packetCount){
				packet="c0"+packet;
			}
			list.add(packet);
			strart+=length;
			consumed+=length;
			i++;
		}while(consumed<totalLength);
		return list;
	}

	public static ArrayList<String> fenBaoSend(String string){
		// Drops the first two characters before splitting, so an input shorter than two characters
		// throws.
		string=string.substring(2);
		return getDiv(string);
	}

}
