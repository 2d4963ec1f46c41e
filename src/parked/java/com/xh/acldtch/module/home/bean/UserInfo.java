package com.xh.acldtch.module.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Bean; the fields its callers read and write.
 */
public class UserInfo implements Serializable {
    private List<UserInfo.ClazzTeacherDTO> clazzTeacherDTOList;
    private String id;
    private String name;
    private String roles;
    private String mobile;
    private String avatar;

    public List<UserInfo.ClazzTeacherDTO> getClazzTeacherDTOList() {
        return clazzTeacherDTOList;
    }

    public void setClazzTeacherDTOList(List<UserInfo.ClazzTeacherDTO> clazzTeacherDTOList) {
        this.clazzTeacherDTOList = clazzTeacherDTOList;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRoles() {
        return roles;
    }

    public void setRoles(String roles) {
        this.roles = roles;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
