package com.jalvonia.met.activity;

/**
 * The twelve constellations and the name a card stores for each.
 */
public enum SignNameS {
	Aries("白羊座"), Taurus("金牛座"), Gemini("双子座"), Cancer("巨蟹座"), leo("狮子座"), Virgo("处女座"),
	Libra("天枰座"), Scorpio("天蝎座"), Sagittarius("射手座"), Capricorn("摩羯座"), Aquarius("水瓶座"), Pisces("双鱼座");

	private final String name;

	private SignNameS(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
