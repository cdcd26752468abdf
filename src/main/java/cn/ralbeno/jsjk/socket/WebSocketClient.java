package cn.ralbeno.jsjk.socket;

import cn.hutool.core.util.ObjectUtil;
import cn.ralbeno.jsjk.manager.WebSocketManager;
import cn.ralbeno.jsjk.model.dto.CmdInfoDTO;
import cn.ralbeno.jsjk.utils.LogUtil;
import cn.ralbeno.jsjk.utils.WebSocketUtil;

import com.google.gson.Gson;

import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;

/**
 * 与服务器的websocket连接：收到的指令交给WebSocketUtil处理，断开后自动重连
 */
public class WebSocketClient extends org.java_websocket.client.WebSocketClient {

    private static final Gson gson = new Gson();

    public WebSocketClient(URI serverUri) {
        super(serverUri);
    }

    @Override
    public void onOpen(ServerHandshake handshake) {
        LogUtil.i("websocket已连接：" + getURI(), true);
    }

    @Override
    public void onMessage(String message) {
        LogUtil.i("websocket收到消息：" + message);
        try {
            CmdInfoDTO cmdInfoDTO = gson.fromJson(message, CmdInfoDTO.class);
            if (ObjectUtil.isNull(cmdInfoDTO) || ObjectUtil.isNull(cmdInfoDTO.getNetCmdEnum())) {
                LogUtil.e("websocket未知指令：" + message, true);
                return;
            }
            WebSocketUtil.receiveData(cmdInfoDTO);
        } catch (Exception e) {
            LogUtil.e("websocket处理消息异常：" + message + "，" + e.getMessage(), true);
        }
    }

    /**
     * 连接断开（含连接失败）后，未主动断开时5秒后重连
     */
    @Override
    public void onClose(int code, String reason, boolean remote) {
        LogUtil.e("websocket已断开：" + code + "，" + reason, true);
        if (!WebSocketManager.isWebSocketDisConnect) {
            WebSocketManager.getInstance().scheduleReconnect();
        }
    }

    /**
     * 出错断开的连接随后会走onClose重连；连接仍在时无需重连
     */
    @Override
    public void onError(Exception ex) {
        LogUtil.e("websocket异常：" + (ex != null ? ex.getMessage() : ""), true);
    }
}
