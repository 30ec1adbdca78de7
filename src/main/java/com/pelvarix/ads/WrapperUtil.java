/*
 * Translates Pelvarix ad types into their Vpon SDK equivalents. Ad sizes and requests are mapped
 * field by field, and Vpon callbacks are wrapped in anonymous listeners that forward to a
 * PelvarixAdListener. All the methods are static and keep no state between calls. The native
 * loaded listener fills the PelvarixNativeAd with the received content before it reports success.
 * The general listener does not report success for native ads. Requests can be converted in two
 * forms: b fills AdRequestParams, and a builds a VponAdRequest.
 */
package com.pelvarix.ads;

import com.evrerio.ads.VponAdListener;
import com.evrerio.ads.VponAdRequest;
import com.evrerio.ads.VponAdSize;
import com.evrerio.ads.VponNativeAd;

import pelvarix.AdRequestParams;

public class WrapperUtil
{
	/**
	 * Converts the PelvarixAdSize to VponAdSize
	 */
	public static VponAdSize convertAdSize(PelvarixAdSize pelvarixAdSize)
	{
		// Stays null when the size matches none of the five checked constants, so an unsupported
		// size returns null rather than throwing.
		VponAdSize vponAdSize = null;
		// equals is called on the argument, so a null size throws NullPointerException instead of
		// returning null.
		if (pelvarixAdSize.equals(PelvarixAdSize.BANNER))
		{
			vponAdSize = VponAdSize.BANNER;
		}
		else if (pelvarixAdSize.equals(PelvarixAdSize.SMART_BANNER))
		{
			vponAdSize = VponAdSize.SMART_BANNER;
		}
		else if (pelvarixAdSize.equals(PelvarixAdSize.IAB_BANNER))
		{
			vponAdSize = VponAdSize.IAB_BANNER;
		}
		else if (pelvarixAdSize.equals(PelvarixAdSize.IAB_MRECT))
		{
			vponAdSize = VponAdSize.IAB_MRECT;
		}
		else if (pelvarixAdSize.equals(PelvarixAdSize.IAB_LEADERBOARD))
		{
			vponAdSize = VponAdSize.IAB_LEADERBOARD;
		}

		return vponAdSize;
	}

	/**
	 * Converts PelvarixAdRequest to the internal request parameters
	 */
	public static AdRequestParams b(PelvarixAdRequest pelvarixAdRequest)
	{
		AdRequestParams adRequestParams = new AdRequestParams();
		// The request must not be null; unlike a(PelvarixAdRequest), this method does not check it.
		adRequestParams.setBirthday(pelvarixAdRequest.getBirthday());
		// A switch on a null enum throws NullPointerException, so a null gender never reaches the
		// default branch.
		switch(pelvarixAdRequest.getGender())
		{
			case MALE:
				adRequestParams.setGender(VponAdRequest.Gender.MALE);
				break;
			case FEMALE:
				adRequestParams.setGender(VponAdRequest.Gender.FEMALE);
				break;
			// Unlisted genders become UNSPECIFIED here but UNKNOWN in a(PelvarixAdRequest).
			default:
				adRequestParams.setGender(VponAdRequest.Gender.UNSPECIFIED);
				break;
		}
		adRequestParams.setLocation(pelvarixAdRequest.getLocation());
		adRequestParams.setAutoRefresh(pelvarixAdRequest.isAutoRefresh());
		adRequestParams.addTestDevices(pelvarixAdRequest.a());
		adRequestParams.addKeywords(pelvarixAdRequest.getKeywords());

		return adRequestParams;
	}
	
	/**
	 * Converts PelvarixAdRequest to VponAdRequest
	 * 
	 * @return VponAdRequest
	 */
	public static VponAdRequest a(PelvarixAdRequest pelvarixAdRequest)
	{
		// A null request returns null rather than throwing, so callers must handle a null result.
		VponAdRequest result = null;
		if (pelvarixAdRequest != null)
		{
			VponAdRequest.Builder builder = new VponAdRequest.Builder();
			builder.setBirthday(pelvarixAdRequest.getBirthday());
			VponAdRequest.Gender gender;
			// As in b(PelvarixAdRequest), a null gender throws here before the default branch is
			// reached.
			switch (pelvarixAdRequest.getGender())
			{
				case MALE:
					gender = VponAdRequest.Gender.MALE;
					break;
				case FEMALE:
					gender = VponAdRequest.Gender.FEMALE;
					break;
				default:
					gender = VponAdRequest.Gender.UNKNOWN;
					break;
			}
			builder.setGender(gender);
			builder.setLocation(pelvarixAdRequest.getLocation());
			builder.setAutoRefresh(pelvarixAdRequest.isAutoRefresh());
			builder.addTestDevices(pelvarixAdRequest.a());
			builder.addKeywords(pelvarixAdRequest.getKeywords());
			// build() runs after every setter, so the returned request carries all six copied
			// values.
			result = builder.build();
		}
		return result;
	}

	/**
	 * Converts PelvarixNativeAd listener
	 */
	public static VponNativeAd.OnNativeAdLoadedListener a(final PelvarixNativeAd pelvarixNativeAd, final PelvarixAdListener pelvarixAdListener)
	{

		VponNativeAd.OnNativeAdLoadedListener vponListener = null;
		// Both arguments are required; if either one is null, no listener is created and null is
		// returned.
		if (pelvarixNativeAd != null && pelvarixAdListener != null)
		{
			vponListener = new VponNativeAd.OnNativeAdLoadedListener()
			{
				@Override
				public void onNativeAdLoaded(VponNativeAd.NativeAdData data)
				{
					// All fields are written into the same captured PelvarixNativeAd, so each
					// later load overwrites the values from the previous one.
					pelvarixNativeAd.a(data.getBody());
					pelvarixNativeAd.b(data.getSocialContent());
					pelvarixNativeAd.c(data.getTitle());
					pelvarixNativeAd.d(data.getCallToAction());

					// The cover image, icon and rating are used without null checks; if any of
					// them is null this throws, and onPelvarixReceiveAd is not called.
					VponNativeAd.NativeAdData.Image image = data.getCoverImage();
					pelvarixNativeAd.a(image.getUrl(), image.getWidth(), image.getHeight());

					VponNativeAd.NativeAdData.Image icon = data.getIcon();
					pelvarixNativeAd.b(icon.getUrl(), icon.getWidth(), icon.getHeight());

					VponNativeAd.NativeAdData.Rating rating = data.getRating();
					pelvarixNativeAd.a(rating.getScale(), rating.getValue());

					// Success is reported only after every field has been filled in, so the
					// listener receives a fully populated ad.
					pelvarixAdListener.onPelvarixReceiveAd(pelvarixNativeAd);
				}
			};
		}

		return vponListener;
	}

	/**
	 * Converts VponAdListener listener
	 */
	public static VponAdListener a(final PelvarixAd pelvarixAd, final PelvarixAdListener pelvarixAdListener)
	{

		// Only the listener is required. pelvarixAd may be null and is passed unchanged to every
		// callback.
		VponAdListener vponAdListener = null;
		if (pelvarixAdListener != null)
		{
			vponAdListener = new VponAdListener()
			{
				@Override
				public void onAdClosed()
				{
					// Each callback forwards one to one: closed becomes dismiss screen, opened
					// becomes present screen, and left application becomes leave application.
					pelvarixAdListener.onPelvarixDismissScreen(pelvarixAd);
				}

				@Override
				public void onAdFailedToLoad(int error)
				{

					// NO_FILL is the fallback. For example, an error equal to
					// NETWORK_ERROR.getErrorCode() becomes NETWORK_ERROR, while any value that
					// matches none of the four checks stays NO_FILL.
					PelvarixAdRequest.PelvarixErrorCode code = PelvarixAdRequest.PelvarixErrorCode.NO_FILL;
					if (error == VponAdRequest.VponErrorCode.INTERNAL_ERROR.getErrorCode())
					{
						code = PelvarixAdRequest.PelvarixErrorCode.INTERNAL_ERROR;
					}
					else if (error == VponAdRequest.VponErrorCode.INVALID_REQUEST.getErrorCode())
					{
						code = PelvarixAdRequest.PelvarixErrorCode.INVALID_REQUEST;
					}
					else if (error == VponAdRequest.VponErrorCode.NETWORK_ERROR.getErrorCode())
					{
						code = PelvarixAdRequest.PelvarixErrorCode.NETWORK_ERROR;
					}
					else if (error == VponAdRequest.VponErrorCode.EXCEED_ENDURANCE.getErrorCode())
					{
						code = PelvarixAdRequest.PelvarixErrorCode.EXCEED_ENDURANCE;
					}
					pelvarixAdListener.onPelvarixFailedToReceiveAd(pelvarixAd, code);
				}

				@Override
				public void onAdLeftApplication()
				{
					pelvarixAdListener.onPelvarixLeaveApplication(pelvarixAd);
				}

				@Override
				public void onAdLoaded()
				{
					// Native ads report success from their own loaded listener
					if (!(pelvarixAd instanceof PelvarixNativeAd))
					{
						// instanceof is false for null, so a null pelvarixAd is also reported as
						// received.
						pelvarixAdListener.onPelvarixReceiveAd(pelvarixAd);
					}
				}

				@Override
				public void onAdOpened()
				{
					pelvarixAdListener.onPelvarixPresentScreen(pelvarixAd);
				}
			};
		}
		// Null when no listener was given; otherwise the anonymous listener that holds both
		// captured references.
		return vponAdListener;
	}
}
