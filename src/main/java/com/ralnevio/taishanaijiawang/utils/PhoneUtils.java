/*
 * Validates and masks phone numbers and verification codes, with the accepted formats chosen by
 * Constant.platformType. Platforms 61 and 157 each have their own rules, and every other platform
 * shares a pattern of 11 characters starting with 1.
 */
package com.ralnevio.taishanaijiawang.utils;

import com.ralnevio.taishanaijiawang.config.Constant;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneUtils {
	
	/**
	 * 返回第4至7位以****遮盖的电话号码，无效号码原样返回
	 * @param phone
	 */
	public static String maskPhone(String phone) {
		// Only a number that passes isPhoneNumberValid is masked, keeping indexes 0-2 and 7
		// onward. On the shared pattern, "13812345678" becomes "138****5678"; on platform 61,
		// "0412345678" becomes "041****678".
		if(isPhoneNumberValid(phone))
			return phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
		else
			return phone;
	}

	/**
	 * 判断是否有效的手机号码
	 * @param str
	 */
	public static boolean isValidPhone(CharSequence str) {
		// Platform 61 needs 04 followed by 8 digits, 10 in all; platform 157 accepts any 10
		// digits; all others need 11 characters starting with 1.
		String phone;
		if (Constant.platformType == 61) {
			phone = "^04[0-9]{8}$";
		}else if (Constant.platformType == 157){
			phone = "^[0-9]{10}$";
		}else {
			phone = "^(1[3,4,5,6,8,7][\\d]{9})$";
		}
		Pattern pattern = Pattern.compile(phone);
		Matcher matcher = pattern.matcher(str);
		return matcher.matches();
	}

	/**
	 * 判断是否有效的手机号码
	 * @param mobile
	 */
	public static boolean isValidMobile(String mobile) {
		if(!com.ralnevio.taishanaijiawang.core.utils.StringUtils.isNullOrEmpty(mobile)){
			boolean isValid = true ;
			// 平台61和157只要求非空
			if(Constant.platformType != 61 && Constant.platformType != 157) {
				String phone = "^(1[3,4,5,6,8,7][\\d]{9})$";
				Pattern pattern = Pattern.compile(phone);
				Matcher matcher = pattern.matcher(mobile);
				isValid = matcher.matches();
			}

			return isValid;
		}
		return false;
	}
	
	/**
	 * 判断是否有效的验证码
	 * @param str
	 */
	public static boolean isValidCode(String str) {
		if(!com.ralnevio.taishanaijiawang.core.utils.StringUtils.isNullOrEmpty(str)) {
			String phone;
			// Codes must be 4 digits on platform 61, 7 on platform 157 and 6 elsewhere; null or
			// empty input returns false.
			if(Constant.platformType == 61) {
				phone = "^[0-9]{4}$";
			}else if (Constant.platformType == 157){
				phone = "^[0-9]{7}$";
			}else {
				phone = "^[0-9]{6}$";
			}
			Pattern pattern = Pattern.compile(phone);
			Matcher matcher = pattern.matcher(str);
			return matcher.matches();
		}
		return false;
	}
	
	/**
	 * Uses the same patterns as isValidPhone, but null or empty input returns false before any
	 * match is tried.
	 */
	private static boolean isPhoneNumberValid(String phoneNumber) {  
        boolean isValid = false;
         
        String expression;
        if(!com.ralnevio.taishanaijiawang.core.utils.StringUtils.isNullOrEmpty(phoneNumber)){
            if(Constant.platformType == 61) {
                expression = "^04[0-9]{8}$";
            }else if (Constant.platformType == 157) {
                expression = "^[0-9]{10}$";
            }else {
                expression = "^(1[3,4,5,6,8,7][\\d]{9})$";
            }
            CharSequence inputStr = phoneNumber;  
            Pattern pattern = Pattern.compile(expression);  
            Matcher matcher = pattern.matcher(inputStr);  
            if (matcher.matches()) {  
                isValid = true;  
            }
        }
        return isValid;
    } 
}
