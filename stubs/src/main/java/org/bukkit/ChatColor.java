// Stand-in for the Bukkit API type of this name: only the members PowerfulBans calls.
package org.bukkit;

public enum ChatColor
{
	RED('c'), GREEN('a'), GOLD('6');
	
	private final char code;
	
	ChatColor(char code)
	{
		this.code = code;
	}
	
	/**
	 * A colour is written in chat text as the section sign and its code.
	 */
	public String toString()
	{
		return "\u00a7" + code;
	}
	
	/**
	 * Turns each altColorChar that stands before a colour or format code into the section sign.
	 */
	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate)
	{
		char[] text = textToTranslate.toCharArray();
		for(int i = 0; i < text.length - 1; i++)
		{
			if(text[i] == altColorChar && "0123456789abcdefklmnor".indexOf(Character.toLowerCase(text[i + 1])) >= 0)
			{
				text[i] = '\u00a7';
				text[i + 1] = Character.toLowerCase(text[i + 1]);
			}
		}
		return new String(text);
	}
}
