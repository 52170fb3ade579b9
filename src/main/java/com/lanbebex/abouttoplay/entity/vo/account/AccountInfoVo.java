package com.lanbebex.abouttoplay.entity.vo.account;

/**
 * The own account's record, as login and the account query answer it: the same fields as
 * AccountInfoVo2, the record of any user.
 */
public class AccountInfoVo extends AccountInfoVo2 {
}
