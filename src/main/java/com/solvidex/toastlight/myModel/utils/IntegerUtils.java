/*
 * Static helpers that convert between ints and hex text. They pad an int to a fixed number of hex
 * digits, parse arrays of hex strings, and split a hex string into byte values. They also read a
 * signed 16-bit value from an eight-digit form.
 */
package com.solvidex.toastlight.myModel.utils;

import java.math.BigInteger;

public class IntegerUtils {
	
	
	

	/**
	 * 10进制转换成16进制 
	 * 
	 * @param d
	 *            待转换的整型数据
	 * @param l
	 *            转换后保留的长度 数据长度不足补0
	 * @return 返回转换后的16进制数据
	 */
	public static String switch10To16(int d, int l) {
		// 将10进制转换为16进制
		String HexString = Integer.toHexString(d);
		// Pads only when the hex text is shorter than l, so switch10To16(10, 4) gives "000a",
		// while switch10To16(0x12345, 2) returns "12345" unchanged.
		if (l > HexString.length()) {
			return String.format("%0" + l + "x", Integer.parseInt(HexString, 16));
		}
		return HexString;
	}

	/**
	 * 16进制转换成10进制 
	 * @param s 待转换的整数数据
	 * @return 返回转换后的10进制数据
	 */
	public static int[] switch16To10(String[] s) {
		
		int[] values = new int[s.length];
		
		for(int i = 0 ; i < s.length ; i++){
			// 将16进制转换为10进制
			values[i] = Integer.parseInt(s[i], 16);
			// Writes each parsed value to standard error, tab-separated.
			System.err.print(values[i] + "\t");
		}
		return values;
	}
	
	
	/**
	 * 将16进制数居转换为10进制数组
	 * @return 分割后的数组
	 */
	public static int[] switch16HexTo10SZ(String str){
		// Reads two digits per element, so "0a1f" gives {10, 31}; an odd trailing digit is
		// dropped.
		int s[] = new int[str.length()/ 2];
		int l = 0;
		for(int i = 0 ; i < str.length() / 2; i++){
			s[i] = Integer.parseInt(str.substring(i*2, ++l * 2), 16);
		}
		return s;
	}


	/**
	 * 有符号数16进制转10 进制
	 */
	public static Integer minus16To10(String hexadecimal) {
		// Needs at least four characters, and only the first four are tested for the "ffff"
		// prefix.
		boolean isMins=hexadecimal.substring(0, 4).toLowerCase().startsWith("ffff");
		if(isMins){
			String sbString=hexadecimal.substring(4);

			// The signed value of the low four digits, so "ffff8000" gives -32768.
			return hexadecimal16Conversion(sbString);
		}else{
			// The top four digits are discarded and the rest is read unsigned, so "0001ffff" gives
			// 65535.
			String s=hexadecimal.substring(4);
			return Integer.parseInt(s, 16);
		}

	}
	/**
	 * 4位16进制数按有符号数转换，首位不小于8时补"FFFF"取负值；长度不为4时返回0
	 */
	private static int hexadecimal16Conversion(String s) {
		if(s.length() != 4){
			return 0;
		}
		String firstDigit=s.substring(0, 1) ;

		int firstDigitValue=Integer.parseInt(firstDigit,16);
		int value;
		if(firstDigitValue<8){
			value=Integer.parseInt(s,16);
		}else{
			String preString="FFFF";

			// Integer.parseInt would overflow on "FFFF8000", but BigInteger parses it, and
			// intValue keeps the low 32 bits as two's complement.
			BigInteger valueBValue=new BigInteger(preString+s,16);
			value=valueBValue.intValue();

		}
		return value;

	}




}
