/*
 * Measures and cuts strings by a width in which each char above 255 counts 2 and every other char
 * counts 1, so CJK text weighs twice as much as Latin text. The getTruncatedString methods walk
 * the chars adding these weights and stop before the char that would pass the limit.
 */
package com.wellatro.news.util;

import android.text.TextUtils;

public class StringLengthUtil {

	public final static String TAG = StringLengthUtil.class.getSimpleName();

	/**
	 * 计算string占用的byte总数
	 * @param str string
	 * @return int
	 */
	public static int getStringLength(String str){
		if(TextUtils.isEmpty(str)){
			return 0;
		}
		
		int valueLength = 0;
		char[] array = str.toCharArray();
		for(char c : array){
			// A UTF-16 surrogate pair is two chars here, so it weighs 4.
			if(c > 255){
				valueLength += 2;
			}else {
				valueLength += 1;
			}
		}
		return valueLength;
	}
    /**
     * 计算string占用的byte总数
     * @param str string
     * @return int
     */
    public static int getStringLength(CharSequence str){
        if(TextUtils.isEmpty(str)){
            return 0;
        }
		
        int valueLength = 0;
        for(int i = 0, len = str.length() ; i < len ; ++i){
            if(str.charAt(i) > 255){
                valueLength += 2;
            }else {
                valueLength += 1;
            }
        }
        return valueLength;
    }
	
	/**
	 * 截断string为指定长度byte
	 * @param str string
	 * @param len int
	 * @return str
	 */
	public static String trim(String str,int len){
		if(TextUtils.isEmpty(str)){
			return null;
		}
		
		char[] array = str.toCharArray();
		int valueLength = 0;
		int bytePos = array.length;
		int count = array.length;
		for(int i = 0;i < count;i++){
			if(array[i] > 255){
				valueLength += 2;
			}else {
				valueLength += 1;
			}
			// The cut falls at the first index where the running weight passes len or equals len -
			// 1, and only chars before that index are kept. If neither happens, the whole string
			// is returned.
			if(valueLength >  len || valueLength == (len -1)) {
				bytePos = i;
				break;
			}
		}
		
		return String.copyValueOf(array, 0, bytePos);
	}
	
	
	/**
	 * 截断字符串 支持英文和中文
	 * @param str
	 * @param len
	 * @return	截断并去除首尾空白后的字符串; 如果进行了截断且 addSuffix 为 true, 末尾追加 "..."
	 */
	public static String getTruncatedString(String str,int len, boolean addSuffix) {
		// str must be non-null. len + 1 slots are enough, because each copied char adds at least 1
		// to count.
		char[] array =str.toCharArray();
		char [] newarray = new char[len + 1];
		int i = 0;
		int count = 0;
		for (i = 0; i < array.length; i++) {
			int zu = array[i];
			if(zu > 255)
			{
			    count += 2;
			}
			else
			{
			    count += 1;
			}
			if (count > len){
				break;
			}
			newarray[i] = array[i];
		}
		String string = new String(newarray);
		// trim also drops the unused zero-filled slots that new String keeps. Example with "ab中文"
		// and len 4: a=1, b=2, 中=4, then 文=6 breaks at i=3, giving "ab中" plus "...".
		string = string.trim();
		if ((i < array.length) && addSuffix){
			string += "...";
		}
		return string;
	}

	/**
	 * 截断字符串 支持英文和中文, 不去除首尾空白
	 * @param str
	 * @param len
	 * @param addSuffix
	 * @return 截断后的字符串; 如果进行了截断且 addSuffix 为 true, 末尾追加 "..."
     */
    public static String getTruncatedString_new(String str,int len, boolean addSuffix) {
        char[] array =str.toCharArray();
        StringBuilder sb = new StringBuilder();
        int i = 0;
        int count = 0;
        for (i = 0; i < array.length; i++) {
            int zu = array[i];
            if(zu > 255)
            {
                count += 2;
            }
            else
            {
                count += 1;
            }
            if (count > len){
                break;
            }
            sb.append(array[i]);
        }
        String string = sb.toString();
        // i < array.length holds only after a break, that is, when chars were dropped.
        if ((i < array.length) && addSuffix){
            string += "...";
        }
        return string;
    }
}
