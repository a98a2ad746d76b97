/*
 * Describes what a home-screen shortcut opens, either a station board request or a connection
 * request, fixed by the constructor that is used. From that it builds display strings and an
 * ACTION_VIEW intent for TalnolorApp. The intent extras carry the serialized request, the time and
 * search flags, and an optional dynamic-shortcut key and type. The setters return this, so they
 * can be chained before createIntent.
 */
package de.talnolor.shortcuts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.stationboard.StationBoardRequest;
import de.talnolor.main.TalnolorApp;

import es.treenovum.desktop_app.ui.R;

public class ShortcutRequest
{
	/**
	 * 1 marks a station board request and 2 a connection request; only one of connection and
	 * request is set.
	 */
	private final int sourceType;
	private ConnectionRequest connection;
	private StationBoardRequest request;
	private boolean time;
	private boolean search;
	private @Nullable String dynamicKey;
	private @Nullable String dynamicType;

	public ShortcutRequest(ConnectionRequest request)
	{
		this.connection = request;
		this.sourceType = 2;
	}

	public ShortcutRequest(StationBoardRequest request)
	{
		this.request = request;
		this.sourceType = 1;
	}

	public int getSourceType()
	{
		return sourceType;
	}

	@NonNull
	public String getDisplayTitle(Context context)
	{
		switch (sourceType)
		{
			case 1:
			{
				// Picks the departure or arrival label; the result reads like "Station - label".
				String sc = context.getString(request.isDeparture() ? R.string.haf_shortcut_editor_screen_depart : R.string.haf_shortcut_editor_screen_arrival);
				return request.getStation().getName() + " - " + sc;
			}
			case 2:
				// Joins start and target with the arrow string, for example "A → B".
				return connection.getStart().getName() + " " + context.getString(R.string.haf_arrow_right) + " " + connection.getTarget().getName();
			default:
				return "";
		}
	}

	@NonNull
	public String getDisplayName()
	{
		switch (sourceType)
		{
			case 1:
				return request.getStation().getName();
			case 2:
				return connection.getTarget().getName();
			default:
				return "";
		}
	}

	public ShortcutRequest setTime(boolean time)
	{
		this.time = time;
		return this;
	}

	public ShortcutRequest setSearch(boolean search)
	{
		this.search = search;
		return this;
	}

	/**
	 * The type is stored by its enum name, so the receiving side gets a plain string.
	 */
	public ShortcutRequest setDynamicShortcut(@NonNull String shortcutKey, @NonNull ShortcutType shortcutType)
	{
		this.dynamicKey = shortcutKey;
		this.dynamicType = shortcutType.name();
		return this;
	}

	public Intent createIntent(Context context)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setClass(context, TalnolorApp.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		Bundle b = new Bundle();
		// The source is derived from which request is non-null, which matches sourceType because
		// each constructor sets exactly one.
		b.putInt("de.talnolor.android.source", connection != null ? 2 : 1);
		b.putString("de.talnolor.android.requestdata", connection != null ? connection.serialize() : request.serialize());
		b.putBoolean("de.talnolor.android.time", time);
		b.putBoolean("de.talnolor.android.search", search);
		// The dynamic-shortcut extras are written only when setDynamicShortcut has supplied both
		// values.
		if (dynamicType != null && dynamicKey != null)
		{
			b.putString("de.talnolor.android.dynamicshortcut.key", dynamicKey);
			b.putString("de.talnolor.android.dynamicshortcut.type", dynamicType);
		}
		intent.putExtras(b);
		return intent;
	}
}
