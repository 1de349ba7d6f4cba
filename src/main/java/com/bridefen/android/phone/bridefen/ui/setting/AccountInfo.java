/*
 * Plain mutable holder for account fields that other listeners fill and send as the payload of
 * network messages. The slots are reused loosely: ChangePasswordListener puts the old password in
 * name and the new one in nickname, and RegisterSubmitListener puts the user name in email, the
 * email in avatarUrl and the password in nickname and phone.
 */
package com.bridefen.android.phone.bridefen.ui.setting;

public class AccountInfo
{
    private String nickname;
    private String email;
    private String name;
    private String phone;
    private String avatarUrl;
    /**
     * Reads -1 until setType is called.
     */
    private int type = -1;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getNickname()
    {
        return nickname;
    }

    public void setNickname(String nickname)
    {
        this.nickname = nickname;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public String getEmail()
    {
        return email;
    }

    public void setEmail(String email)
    {
        this.email = email;
    }

    public String getPhone()
    {
        return phone;
    }

    public void setPhone(String phone)
    {
        this.phone = phone;
    }

    public String getAvatarUrl()
    {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl)
    {
        this.avatarUrl = avatarUrl;
    }
}
