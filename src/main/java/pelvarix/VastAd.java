/*
 * Holds one VAST ad: its id, title, description and version, plus URL lists for errors,
 * impressions, tracking events, click tracking, media files and companions. The add and set
 * methods fill it, and the getters hand out the live lists, so a caller's changes to a returned
 * list show up in the ad itself. URLs passed to addTrackedUrl are recorded so that hasTrackedUrl
 * and trackedUrlCount can report on them later.
 */
package pelvarix;

import java.util.ArrayList;
import java.util.List;

public class VastAd  {

    public  String                    adId;
    public  List<String>              errorUrls          = new ArrayList<String>();
    public  List<TrackingEvent>       trackingEvents     = new ArrayList<TrackingEvent>();
    public  List<ExposureTarget>       mediaFiles         = new ArrayList<ExposureTarget>();
    public  List<CompanionResource>    companions         = new ArrayList<CompanionResource>();
    public  List<String> impressionUrls = new ArrayList<String>();

    public  String                    adTitle;
    public  String                    adDescription;
    public  String                    vastVersion      = null;
    /** Stamped when the ad arrives; it keys the ad's controller for the full-screen activity. */
    public  String                    adSystem;

    /**
     * Grows by one on each addTrackedUrl call and keeps duplicates, so trackedUrlCount counts
     * calls rather than distinct URLs.
     */
    public  List<String>              trackedUrls    = new ArrayList<String>();

    public List<String> clickTrackers      = new ArrayList<String>();

    /**
     * Matches the event name exactly and case-sensitively, keeping list order. Returns a new list
     * on each call, which is empty when nothing matches.
     */
    public List<TrackingEvent> filterTrackingEvents(String event) {
        List<TrackingEvent> result = new ArrayList<TrackingEvent>();
        for (TrackingEvent trackingEvent : trackingEvents) {
            if (trackingEvent.event.equals(event)) {
                result.add(trackingEvent);
            }
        }
        return result;
    }

    public String getVastVersion(){
        return vastVersion;
    }
    
    public void reset() {
        // Nothing to reset.
    }

    /**
     * String.replace swaps every "[ERRORCODE]" macro in each URL. For example, with
     * MEDIA_FILE_NOT_FOUND, "e?c=[ERRORCODE]" becomes "e?c=401". URLs without the macro pass
     * through unchanged, and each stored URL yields exactly one output.
     */
    public List<String> buildErrorUrls(ErrorCode errorCode) {
        List<String> errorUrlsWithEncodedCode = new ArrayList<String>();
        for (String errorUrl : errorUrls) {
            errorUrlsWithEncodedCode.add(errorUrl.replace("[ERRORCODE]", errorCode.getCode()));
        }
        return errorUrlsWithEncodedCode;
    }

    public void addTrackedUrl(String trackedUrl) {
        trackedUrls.add(trackedUrl);
    }

    /**
     * A linear List.contains lookup that compares with String.equals.
     */
    public boolean hasTrackedUrl(String url) {
        return trackedUrls.contains(url);
    }

    public List<String> getImpressionUrls() {
        return impressionUrls;
    }

    /**
     * Returns the stored URLs with the "[ERRORCODE]" macro still in place; buildErrorUrls gives
     * the substituted copies.
     */
    @Deprecated
    public List<String> getErrorUrls() {
        return errorUrls;
    }

    public void setAdVerification(String adVerification) {
        // Ad verification data is not kept.
    }

    public String getAdDescription() {
        return adDescription;
    }

    public void setAdDescription(String adDescription) {
        this.adDescription = adDescription;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String id) {
        this.adId = id;
    }

    public List<ExposureTarget> getMediaFiles() {
        return mediaFiles;
    }

    /**
     * Returns the first media file in insertion order, or null when none has been added.
     */
    public ExposureTarget getMediaFile() {

        if(mediaFiles.size() >= 1){
            return mediaFiles.get(0);
        }

        return null;
        
    }

    public List<TrackingEvent> getTrackingEvents() {
        return trackingEvents;
    }

    public List<String> getClickTrackers() {
        return clickTrackers;
    }

    public int trackedUrlCount() {
        return trackedUrls.size();
    }

    public List<CompanionResource> getCompanions() {
        return companions;
    }

    /**
     * Returns the first companion in insertion order, or null when the list is empty.
     */
    public CompanionResource getCompanion() {
        if(companions == null ||companions.size()<=0){
        return null;
        }

        return companions.get(0);
    }

    public void setAdSystem(String adSystem) {
        this.adSystem = adSystem;
    }

    /**
     * Returns whatever setAdSystem last stored, which is null until it is called.
     */
    public String getControllerKey() {
        return adSystem;
    }

    public void setVastVersion(String version) {
        vastVersion = version;
    }

    public class CompanionResource {
        public String resourceUrl;

        public CompanionResource(String width, String height, String adSlotID, String resourceUrl,
                                  String resType) {
            this.resourceUrl = resourceUrl;
        }

        public String getResourceUrl() {
            return resourceUrl;
        }
    }

    public class TrackingEvent {
        public String event;
        public String offset;
        public String url;

        public TrackingEvent(String event, String offset, String url) {
            this.event = event;
            this.offset = offset;
            this.url = url;
        }

        public static String getEvent(TrackingEvent trackingEvent) {
            return trackingEvent.event;
        }

        public String getUrl() {
            return url;
        }

        /**
         * Leaves out the offset and url parts when they are null or empty; an event "start" with
         * url "u" and no offset prints "event:start|url:u".
         */
        @Override
        public String toString() {
            return "event:"
                    + event
                    + ((offset != null && !offset.isEmpty()) ? "|offset:" + offset : "")
                    + ((url != null && !url.isEmpty()) ? "|url:" + url : "");
        }
    }

    /**
     * Appends the new companion to the list and returns it, so getCompanion returns the first one
     * added.
     */
    public CompanionResource addCompanion(String width, String height, String adSlotID,
                                          String resourceUrl, String resType) {
        CompanionResource resource = new CompanionResource(width, height, adSlotID,
                resourceUrl, resType);
        companions.add(resource);
        return resource;
    }

    public TrackingEvent addTrackingEvent(String event, String offset, String url) {
        TrackingEvent trackingEvent = new TrackingEvent(event, offset, url);
        trackingEvents.add(trackingEvent);
        return trackingEvent;
    }

    public void addErrorUrl(String url) {
        errorUrls.add(url);
    }

    /**
     * Drops null media files, while the other add methods store whatever they receive.
     */
    public void addMediaFile(ExposureTarget mediaFile) {

        if (mediaFile != null) {
            mediaFiles.add(mediaFile);
        }

    }

    public void addClickTracker(String url) {
        clickTrackers.add(url);
    }

    public void addImpressionUrl(String url) {
        impressionUrls.add(url);
    }

    /**
     * Pairs each constant with the three-digit code that buildErrorUrls substitutes. The hundreds
     * digit groups the codes: 1xx parsing, 2xx trafficking, 3xx wrapper, 4xx linear, 5xx
     * non-linear, 6xx companion, and 9xx undefined and VPAID.
     */
    public enum ErrorCode {

        XML_PARSE_ERROR("100"), SCHEMA_VALIDATION_ERROR("101"), VERSION_NOT_SUPPORTED("102"),

        TRAFFICKING_ERROR("200"), DIFFERENT_LINEARITY_ERROR("201"), DURATION_NOT_MATCH("202"), SIZE_NOT_MATCH("203"),

        GENERAL_WRAPPER_ERROR("300"), WRAPPER_TIMEOUT("301"), WRAPPER_LIMIT_REACHED("302"),
        NO_AD_RESPONSE_AFTER_WRAPPERS("303"),

        GENERAL_LINEAR_ERROR("400"), MEDIA_FILE_NOT_FOUND("401"), MEDIA_FILE_TIMEOUT("402"),
        MEDIA_FILE_SPEC_NOT_SUPPORTED("403"), MEDIA_FILE_NOT_SUPPORTED_RUNTIME("405"),

        GENERAL_NON_LINEAR_ADS_ERROR("500"), CREATIVE_DIMENSION_NOT_ALIGN("501"), UNABLE_FETCH_NON_LINEAR_ADs("502"),
        CANNOT_FIND_SUPPORTED_NON_LINEAR_RESOURCE("503"),

        GENERAL_COMPANION_ERROR("600"), UNABLE_DISPLAY_COMPANION_CUZ_CREATIVE_NOT_FIT("601"),
        UNABLE_DISPLAY_REQUIRED_COMPANION("602"), UNABLE_FETCH_COMPANION("603"),
        CANNOT_FIND_SUPPORTED_COMPANION("604"),

        UNDEFINED_ERROR("900"), GENERAL_VPAID_ERROR("901");

        public String code;

        ErrorCode(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }
    }

}
