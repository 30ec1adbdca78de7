/*
 * Holds the targeting and configuration values for one ad request: age limits, birthday, gender,
 * location, included and excluded keywords, consent and personalization flags, custom data,
 * extras, test devices and friendly obstruction views. Setters overwrite single values, while the
 * add methods merge into sets and a list that start empty, so repeated calls accumulate. Getters
 * hand back the live collections held in the fields, so a caller that changes a returned set, list
 * or map changes this object's state. Each instance draws its own random request id when it is
 * constructed.
 */
package pelvarix;

import android.location.Location;
import android.view.View;

import com.evrerio.ads.VponAdRequest.FriendlyObstructionPurpose;
import com.evrerio.ads.VponAdRequest.Gender;
import com.evrerio.pojo.VponObstructView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public final class AdRequestParams {

    /**
     * -1 marks age and maxAge as unset; the setters store any int without a range check.
     */
    public int age = -1;
    public int maxAge = -1;
    public Location location = null;
    public Gender gender = Gender.UNSPECIFIED;
    public Date birthday = null;
    public Set<String> keywords = new HashSet<String>();
    public boolean personalizedAds = true;
    public Set<String> excludedKeywords = new HashSet<String>();
    /**
     * Stays the string "-1" until setConsentStatus replaces it.
     */
    public String consentStatus = "-1";
    public String customData = "";
    public List<VponObstructView> obstructions = new ArrayList<VponObstructView>();

    public HashMap<String, Object> extras = new HashMap<>();
    /**
     * Fixed at construction and never reassigned, so every instance carries a distinct UUID string
     * for its whole life.
     */
    public final String requestId = UUID.randomUUID().toString();
    public boolean autoRefresh = false;
    public Set<String> testDevices = new HashSet<String>();

    public void setAge(final int age) {
        this.age = age;
    }

    public void setMaxAge(final int age) {
        this.maxAge = age;
    }

    public void setBirthday(final Date birthday) {
        this.birthday = birthday;
    }

    public void setGender(final Gender gender) {
        this.gender = gender;
    }

    public void setLocation(final Location location) {
        this.location = location;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setAutoRefresh(final boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    public boolean isAutoRefresh() {
        return autoRefresh;
    }

    /**
     * Test devices only accumulate: duplicates collapse in the HashSet and nothing here removes
     * entries.
     */
    public void addTestDevices(final Set<String> testDeviceSet) {
        testDevices.addAll(testDeviceSet);
    }

    public void putExtra(String key, Object value) {
        extras.put(key, value);
    }

    /**
     * Replaces rather than merges: current extras are cleared first, then every entry of the given
     * map is copied in.
     */
    public void setExtras(final HashMap<String, Object> extras) {
        this.extras.clear();
        this.extras.putAll(extras);
    }

    public HashMap<String, Object> getExtras() {
        return this.extras;
    }

    @Deprecated
    public int getDeprecatedZero() {
        return 0;
    }

    public Date getBirthday() {
        return birthday;
    }

    public Gender getGender() {
        return gender;
    }

    public Location getLocation() {
        return location;
    }

    /**
     * Wraps the three arguments in a VponObstructView and appends it; there is no duplicate check,
     * so the same view added twice appears twice.
     */
    public void addFriendlyObstruction(View viewObj, FriendlyObstructionPurpose purposeEnumObj, String reasonStrObj) {
        String message = "addFriendlyObstruction, " + viewObj + ", " + purposeEnumObj + ", " + reasonStrObj;
        obstructions.add(new VponObstructView(viewObj, purposeEnumObj, reasonStrObj));

    }

    public List<VponObstructView> getObstructions() {
        return obstructions;
    }

    /**
     * Keywords live in a HashSet, so adding an existing keyword does nothing and iteration order
     * is undefined.
     */
    public void addKeyword(final String keyword) {
        keywords.add(keyword);
    }

    public void addKeywords(final Set<String> keywordSet) {
        keywords.addAll(keywordSet);
    }

    public Set<String> getKeywords() {
        return keywords;
    }

    /**
     * Goes through getExcludedKeywords, so it reads the same set that addExcludedKeyword fills;
     * matching is exact and case-sensitive.
     */
    public final boolean isExcludedKeyword(final String excludedKeyword) {
        return getExcludedKeywords().contains(excludedKeyword);
    }

    public void addExcludedKeyword(final String keyword) {
        excludedKeywords.add(keyword);
    }

    public void addExcludedKeywords(final Set<String> excludedKeywordSet) {
        excludedKeywords.addAll(excludedKeywordSet);
    }

    public void setPersonalizedAds(final boolean personalizedAds) {
        this.personalizedAds = personalizedAds;
    }

    public boolean isPersonalizedAds() {
        return personalizedAds;
    }

    public int getAge() {
        return age;
    }

    public int getMaxAge() {
        return maxAge;
    }

    public Set<String> getExcludedKeywords() {
        return excludedKeywords;
    }

    public void setConsentStatus(final String consentStatus) {
        this.consentStatus = consentStatus;
    }

    public String getConsentStatus() {
        return consentStatus;
    }

    public void setCustomData(final String customData) {
        this.customData = customData;
    }

    public String getCustomData() {
        return customData;
    }
}
