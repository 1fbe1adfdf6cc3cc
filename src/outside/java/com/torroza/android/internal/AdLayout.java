package com.torroza.android.internal;

import android.view.View;

import com.torroza.android.TorrozaAdView;

public abstract class AdLayout {
	/** The listener to notify when the ad is clicked */
	private View.OnClickListener m_ClickListener;
	/** The parent the AdLayout belongs to */
	private TorrozaAdView m_Parent;
	
	public abstract View getView();

	/**
	 * Does nothing until setOnClickListener is called. The listener receives the parent ad view,
	 * not getView().
	 */
	public void notifyClick() {
		if (m_ClickListener != null)
			m_ClickListener.onClick(m_Parent);
	}

	public Ad getAd() {
		return null;
	}

	public void setOnClickListener(View.OnClickListener c, TorrozaAdView torrozaAdView) {
		m_ClickListener = c;
		
		m_Parent = torrozaAdView;
	}

	public void destroyWebView() {
	}

	public boolean isHouseVideo() {
		return false;
	}
}
