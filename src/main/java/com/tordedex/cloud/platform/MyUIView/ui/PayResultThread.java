/*
 * Waits on a background thread for the payment result and reports it. It polls
 * PlatformHelper.payResult until it is no longer empty, clears the paying flag, reads the
 * payResult field from the JSON and then empties the shared string for the next payment.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import com.tordedex.cloud.platform.PlatformHelper;

import org.json.JSONObject;

/**
 * 支付结果回调
 */
class PayResultThread extends Thread
{
	BeautifulShopLayer shopLayer;
	PayResultThread(BeautifulShopLayer _shopLayer)
	{
		super();
		this.shopLayer = _shopLayer;
	}
	@Override
	public void run() {
		try
		{
			// Polls every 100 ms. If no result ever arrives, the thread keeps waiting.
			while(PlatformHelper.payResult.equals(""))
			{
				Thread.sleep(100);
			}
			BeautifulShopLayer.isPaying = false;
			JSONObject jsonObject = new JSONObject(PlatformHelper.payResult);
			// The field is compared as the string "true"; any other value counts as a failed
			// payment.
			if(jsonObject.getString("payResult").equals("true"))
			{
				PlatformHelper.showToast("购买成功！");
				// After a successful payment the timeout layer's timer is stopped and the
				// reference is dropped.
				if(shopLayer.handle.timeOutLayer != null)
				{
					shopLayer.handle.timeOutLayer.stopTimer();
					shopLayer.handle.timeOutLayer = null;
				}
			}else{
				PlatformHelper.showToast("充值失败，请重新尝试！");
			}
			// The shared result is reset so that the next payment thread waits again instead of
			// reading this result.
			PlatformHelper.payResult = "";
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
