/*
 * Holds the custom permission name string used for JPush messages.
 */
package com.alnolin.travel.activity;

public final class Manifest
{
	public static final class permission
	{
		public static final String JPUSH_MESSAGE = "com.alnolin.travel.activity.permission.JPUSH_MESSAGE";
	}
}
