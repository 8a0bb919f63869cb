package com.dravevo.ultiferrago.SlimeChunkFinder.Utils;

import java.nio.charset.StandardCharsets;

import org.bukkit.ChatColor;

/**
 * Carries text invisibly inside a display name or lore line: each hex digit of the text's UTF-8 bytes
 * becomes a colour code, which the client does not show. The hidden part sits between a header and a
 * footer made of reset/format codes, so it can follow visible text.
 */
public class HiddenStringUtil {

	private static final String HEADER = "" + ChatColor.RESET + ChatColor.UNDERLINE + ChatColor.RESET;
	private static final String FOOTER = "" + ChatColor.RESET + ChatColor.ITALIC + ChatColor.RESET;

	public static String encodeString(String text) {
		StringBuilder hidden = new StringBuilder(HEADER);
		for (byte b : text.getBytes(StandardCharsets.UTF_8)) {
			String hex = String.format("%02x", b);
			hidden.append(ChatColor.COLOR_CHAR).append(hex.charAt(0)).append(ChatColor.COLOR_CHAR).append(hex.charAt(1));
		}
		return hidden.append(FOOTER).toString();
	}

	public static boolean hasHiddenString(String input) {
		return input != null && input.contains(HEADER) && input.indexOf(FOOTER, input.indexOf(HEADER) + HEADER.length()) > -1;
	}

	/**
	 * The hidden text, or null when the input carries none.
	 */
	public static String extractHiddenString(String input) {
		if (!hasHiddenString(input)) {
			return null;
		}
		int start = input.indexOf(HEADER) + HEADER.length();
		String digits = input.substring(start, input.indexOf(FOOTER, start)).replace(String.valueOf(ChatColor.COLOR_CHAR), "");
		byte[] bytes = new byte[digits.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(digits.substring(2 * i, 2 * i + 2), 16);
		}
		return new String(bytes, StandardCharsets.UTF_8);
	}
}
