/*
 * A background loop that, about once per second while running is true, refreshes registered
 * screens and keeps the socket connection alive. RefreshController sets running and then calls
 * start, which submits this task to a single-thread executor. stop calls shutdownNow, which
 * interrupts the sleep, and the loop exits once it sees running is false. tickCount counts passes
 * made while the network is up. Screen refreshes fire every getRefreshFrequency ticks, slower
 * loads every max(frequency, 10) ticks, heartbeats every 20 ticks, and reconnect attempts every 3
 * ticks.
 */
package com.calrerex.linkwin.service_broadcast;

import android.util.Log;

import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.config.AppConfig;
import com.calrerex.linkwin.socket.SocketManager;
import com.calrerex.linkwin.ui.custom_ui.StockDetailHeader;
import com.calrerex.linkwin.ui.fragment.MarketIndexFragment;
import com.calrerex.linkwin.ui.fragment.MarketMainIndexFragment;
import com.calrerex.linkwin.util.PageRegistry;
import com.calrerex.linkwin.util.TradingStatus;
import com.handmark.pulltorefresh.library.extras.PullRefreshState;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RefreshTask implements Runnable {
	/**
	 * volatile lets the loop thread see a change made by the controller thread.
	 */
	private volatile boolean running = false;
	private ExecutorService executor;
	private SocketManager socketClient;
	private PageRegistry refreshTargets;

	private int tickCount;

	public RefreshTask() {
		executor = Executors.newSingleThreadExecutor();
		socketClient = SocketManager.getInstance();
		refreshTargets = PageRegistry.getInstance();
		this.tickCount = 0;
	}

	public void setRunning(boolean running) {
		this.running = running;
	}

	/**
	 * Builds a new executor after a stop. The Thread object is only run as a Runnable by the
	 * executor's own thread, so its run delegates to this task.
	 */
	public void start() {
		if(executor == null || executor.isShutdown()){
			executor = Executors.newSingleThreadExecutor();
		}
		executor.execute(new Thread(this));
	}
	
	public void stop(){
		executor.shutdownNow();
	}
	
	public synchronized void wake() {
		notifyAll();
	}

	@Override
	public void run() {
		while (running) {
			try {
				if (TApplication.getInstance().isNetworkConnected()) {

					// Wrapping to 0 keeps the counter positive; incrementing past MAX_VALUE would
					// go negative and break the modulo checks.
					if (tickCount == Integer.MAX_VALUE) {
						tickCount = 0;
					}
					
					tickCount++;

					// 刷新频率为-1时不进行自动刷新
					if (AppSettings.getRefreshFrequency() != -1) {
						// 主线程在前台且处于交易时间，且软件已完成初始化
						if (PullRefreshState.isInForeground() && TradingStatus.tradingActive && BaseActivity.initialized) {

							// With frequency 3 this fires on ticks 3, 6, 9, which is roughly every
							// 3 seconds. A frequency of 0 throws ArithmeticException, which the
							// catch below handles, so the socket step for that pass is skipped.
							if (tickCount % AppSettings.getRefreshFrequency() == 0) {
								// 个股
								if (refreshTargets.getStockDetailHeader() != null && PullRefreshState.stockDetailRefresh && !StockDetailHeader.cacheDirty) {
									refreshTargets.getStockDetailHeader().loadStockDetail(true);
								}
								
								// 指数
								if (refreshTargets.getMarketIndexFragment() != null && PullRefreshState.marketIndexRefresh && !MarketIndexFragment.scrolling) {
									refreshTargets.getMarketIndexFragment().requestData(true);
									refreshTargets.getMarketIndexFragment().loadStockList(true);
								}	
								
								// 行情
								if (refreshTargets.getMarketMainIndexFragment() != null && PullRefreshState.marketMainRefresh && !MarketMainIndexFragment.scrolling) {
									refreshTargets.getMarketMainIndexFragment().requestStockDetail(true);
									refreshTargets.getMarketMainIndexFragment().requestKlineData(true);
								}
								
								// 自选
								if (refreshTargets.getOptionFragment() != null && PullRefreshState.optionRefresh && !PullRefreshState.optionRefreshBusy) {
									refreshTargets.getOptionFragment().syncCurrentTab();
								}
								
								// 组合
								if (refreshTargets.getPortfolioActivity() != null && PullRefreshState.portfolioRefresh) {
									refreshTargets.getPortfolioActivity().refreshData();
								}
								
								// 交易详情
								if (refreshTargets.getTradeBoardDetailActivity() != null && PullRefreshState.tradeBoardDetailRefresh) {
									refreshTargets.getTradeBoardDetailActivity().refreshData();
								}
								
								// 交易面板
								if (refreshTargets.getTradeBoardActivity() != null && PullRefreshState.tradeBoardRefresh) {
									refreshTargets.getTradeBoardActivity().refreshData();
								}
								
								// K线
                                if (refreshTargets.getKLineFragment() != null && PullRefreshState.klineRefresh) {
                                    refreshTargets.getKLineFragment().loadStockDetail();
                                }

								if (refreshTargets.getStockTradeActivity() != null) {
									refreshTargets.getStockTradeActivity().refreshStock(true);
								}

								// 添加刷新
                                PullRefreshState.klineRefresh = true;
							}
							
							// 低频
							int lowFrequency = Math.max(AppSettings.getRefreshFrequency(), 10);
							// Frequency 3 gives a period of 10 ticks, and frequency 30 stays 30,
							// so these loads never run more often than every 10 ticks.
							if (tickCount % lowFrequency == 0) {
								// option
								if (refreshTargets.getOptionFragment() != null && PullRefreshState.optionRefresh) {
									refreshTargets.getOptionFragment().loadCurrentFragment();
								}	
								// 行情
								if (refreshTargets.getStockDetailHeader() != null && PullRefreshState.stockDetailRefresh && !StockDetailHeader.cacheDirty) {
									refreshTargets.getStockDetailHeader().loadFundStream(true);
								}
							}
						}
					}
				}

				// 长链接
				if (AppConfig.socketEnabled) {
					if (socketClient.isConnected()) {
						// This block runs whether or not the network check passed; a heartbeat is
						// sent every 20 ticks while connected, and a reconnect is tried every 3
						// ticks otherwise.
						if (tickCount % 20 == 0) {
							socketClient.sendHeartbeat();
						}
					} else {
						Log.i("长链:", "重新连接");
						if (tickCount % 3 == 0) {
							socketClient.open();
						}
					}
				}
				
				Thread.sleep(1000);
			} catch (Exception e) {
				// Also catches the InterruptedException from shutdownNow. The interrupt flag is
				// cleared when the exception is thrown, so the sleep below lasts a full second
				// before the loop re-checks running.
				Log.e("RefreshTask", "refresh pass failed", e);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException ie) {
				}
			}
		}
	}

}
