package config;

import android.content.Context;

/**
 * The store that the app was installed from; the id is sent to the servers as "source".
 */
public enum StoreType
{
	GooglePlay("google", "گوگل پلی"),
	Bazaar("bazaar", "بازار"),
	Myket("myket", "مایکت"),
	CharKhoone("charkhoone", "چارخونه");

	private final String idStr;
	private final String nameFa;

	StoreType(String idStr, String nameFa)
	{
		this.idStr = idStr;
		this.nameFa = nameFa;
	}

	public String getIdStr()
	{
		return idStr;
	}

	public String getNameFa()
	{
		return nameFa;
	}

	/** The store's name as the payment screens show it. */
	public static String getStoreName(Context context, StoreType type)
	{
		return type.getNameFa();
	}
}
