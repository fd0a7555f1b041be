/*
 * Runs a network request for a screen by picking a task class from a module type. Each execute
 * call builds a fresh API object and task for that module. It pairs them with the one callback
 * given at construction and the result class, then starts the task with the task ID and
 * parameters. Only the most recent task is kept, and that is the one cancel acts on.
 */
package com.cx.discountbuy.net;

import com.cx.discountbuy.callback.NetCallback;
import com.cx.discountbuy.net.api.AssistApi;
import com.cx.discountbuy.net.api.GoodsApi;
import com.cx.discountbuy.net.api.PayApi;
import com.cx.discountbuy.net.api.RegisterApi;
import com.cx.discountbuy.net.api.TaskApi;
import com.cx.discountbuy.net.api.UserApi;
import com.cx.discountbuy.net.api.VipApi;
import com.cx.discountbuy.net.task.AssistTask;
import com.cx.discountbuy.net.task.BaseTask;
import com.cx.discountbuy.net.task.GoodsTask;
import com.cx.discountbuy.net.task.PayTask;
import com.cx.discountbuy.net.task.RegisterTask;
import com.cx.discountbuy.net.task.TaskModule;
import com.cx.discountbuy.net.task.UserTask;
import com.cx.discountbuy.net.task.VipTask;

import java.util.Map;

/**
 * 统一的Activity\fragment网络数据请求执行器
 */
public class UnifyTaskExcutor {
    
    /**
     * Replaced by every execute call, so an earlier task still in flight can no longer be reached
     * through cancel.
     */
    private BaseTask task;
    
    /**
     * One callback shared by every task this executor starts, so all modules report to the same
     * screen.
     */
    private NetCallback callback;

    public UnifyTaskExcutor( NetCallback callback) {
        this.callback= callback;
    }
    
    /**
     * Needs execute to have run at least once before, since task is null until then.
     */
    public void cancel(){
        task.cancel();
    }

    /**
     * 执行任务
     * 
     * @param module_type
     * @param taskId
     * @param map
     * @param object
     */
    public void execute( ModuleType module_type,int taskId,Map<String,String> map,Class object) {

        // Each module constant pairs one task class with the API class of the same module. Adding
        // a constant means adding a case here too.
        switch (module_type) {
            case REGISTER:
                task = new RegisterTask(new RegisterApi(), callback,object);
                break;
            case GOODS:
                task = new GoodsTask(new GoodsApi(), callback,object);
                break;
            case PAY:
                task =new PayTask(new PayApi(), callback,object);
                break;
            case TASK:
                task =new TaskModule(new TaskApi(),callback,object);
                break;
            case USER:
                task=new UserTask(new UserApi(),callback,object);
                break;
            case ASSIST:
                task = new AssistTask(new AssistApi(),callback,object);
                break;
            case VIP:
                task = new VipTask(new VipApi(),callback,object);
                break;
            default:
                break;
        }
        // The task ID picks the request within the chosen module, and the map carries its
        // parameters.
        task.start(taskId, map);
    }

    /**
     * Selects the task and API pair that execute builds. Every constant listed has its own case.
     */
    public enum ModuleType {
        REGISTER,//注册
        /** 商品接口 **/
        GOODS,
        PAY,
        TASK,
        USER,
        /** 助力接口**/
        ASSIST,
        /**
         * 商城
         */
        VIP;

    }
}
