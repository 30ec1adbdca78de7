package app.lotto;

/**
 * A member's data as the user data api sends it (id:level:expiry). Every field starts empty, as
 * the screens compare them without a null check.
 */
public class MembershipInfo {
    public String userId = "";
    public String membershipLevel = "";
    public String membershipExpiryDate = "";
    public String lottoOption = "";
    public String userData = "";
}
