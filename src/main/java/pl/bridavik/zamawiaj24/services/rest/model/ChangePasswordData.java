/*
 * Holds a password-change request: the constructor stores the account id, nickname, old and new
 * passwords, and no method in the class changes them afterwards.
 */
package pl.bridavik.zamawiaj24.services.rest.model;

public class ChangePasswordData {
    private long Oid;
    private String OldPassword;
    private String NewPassword;
    private String Nickname;

    public ChangePasswordData(long oid, String nickname, String oldPassword, String newPassword) {
        Oid = oid;
        OldPassword = oldPassword;
        NewPassword = newPassword;
        Nickname = nickname;

    }
}
