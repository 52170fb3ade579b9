/*
 * Serializable holder of a list of UserEvaluationVo items plus a separate int total.
 */
package com.lanbebex.abouttoplay.entity.vo.career;

import com.lanbebex.abouttoplay.entity.vo.UserEvaluationVo;
import java.io.Serializable;
import java.util.List;

public class UserEvaluationList implements Serializable {
    private List<UserEvaluationVo> list;
    /**
     * Set independently of list, so it need not equal list.size(); it reads 0 until set.
     */
    private int total;

    public List<UserEvaluationVo> getList() {
        return list;
    }

    public void setList(List<UserEvaluationVo> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
