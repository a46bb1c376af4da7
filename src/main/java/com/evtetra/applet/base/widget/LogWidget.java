/*
 * Queues log messages from any caller and sends them to the service through the control from the
 * widget's service loop. Messages are kept on a stack, so the newest queued message is sent first.
 * Callers and the sender share the stack only through the two synchronized methods, and the
 * sending itself runs outside the lock.
 */
package com.evtetra.applet.base.widget;

import com.evtetra.universal.graphics.Control;
import com.evtetra.universal.service.applet.AppletLogRequest;
import com.evtetra.universal.service.applet.AppletLogResponse;
import com.evtetra.universal.widget.ThreadWidget;

import java.util.Stack;

public class LogWidget extends ThreadWidget {
	
        private final Stack requests;
	
        
	public LogWidget(Control cc) {
            super(cc);
            
            requests = new Stack();
	}
	
        
	public synchronized void logMessage(String threadName, String service, String message) {
            requests.push(new AppletLogRequest(service, message, threadName));
            debug(6, "logMessage", "Added message to log");
	}
	
	private synchronized AppletLogRequest nextRequest() {
            if (requests.empty()) return null;
            else return (AppletLogRequest)requests.pop();
	}
	
	public long service() throws Exception {
            long sleepTime;
            
            try {
                if (getControl().isConnected()) {
                    AppletLogRequest request = nextRequest();
                    while (request != null) {
                        debug(10, "service", "logging");
                        AppletLogResponse response = 
                            (AppletLogResponse)getControl().service(request);

                        request = nextRequest();
                    }
                }
                // Zero is returned both after draining the queue and when not connected. Any
                // exception gives 10, and the request being sent at that moment is not pushed
                // back.
                sleepTime = 0;
            } catch (Exception e) {
                sleepTime = 10;
            }
            
            return sleepTime;
	}
	
	public String getName() {
            return "LogWidget";
	}
}
