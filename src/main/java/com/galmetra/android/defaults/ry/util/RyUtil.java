/*
 * Wraps the RongIM chat SDK for the app: startup in the right process, fetching a token from the
 * backend and connecting with it, registering and sending four custom message types, and supplying
 * user and group display data. User and group data reach the SDK in two paired ways: a provider
 * callback the SDK asks when it needs info for an id, and an explicit cache refresh that pushes a
 * ready record. The lookup helpers check the SDK cache first, then the local contacts store, then
 * the network. Only records fetched from the network are written back to the local store.
 * initRongIM must run before the methods that use RongIM.getInstance, and connect needs a token
 * such as the one getRyToken passes to its listener.
 */
package com.galmetra.android.defaults.ry.util;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.amap.api.services.core.ServiceSettings;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.mapper.EimContacts;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.eim.domain.EimGroup;
import com.galmetra.android.defaults.eim.util.EimMsgUnreadListener;
import com.galmetra.android.defaults.eim.util.EimUtil;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.ry.api.RyService;
import com.galmetra.android.defaults.ry.domain.RyHttpResult;
import com.galmetra.android.defaults.tam.adapter.TamMaterialMessageCellProvider;
import com.galmetra.android.defaults.tam.adapter.TamNoticeMessageCellProvider;
import com.galmetra.android.defaults.tam.adapter.TamSignMessageCellProvider;
import com.galmetra.android.defaults.tam.adapter.TamVoteMessageCellProvider;
import com.galmetra.android.defaults.tam.domain.TamMaterialMessage;
import com.galmetra.android.defaults.tam.domain.TamNoticeMessage;
import com.galmetra.android.defaults.tam.domain.TamSignMessage;
import com.galmetra.android.defaults.tam.domain.TamVoteMessage;
import com.galmetra.android.defaults.uc.repository.ContactsLocalDataSource;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.util.AppInfoUtil;

import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;

import java.util.List;

import rx.Observer;

/**
 * All members are static and the class keeps no fields; every piece of shared state lives in the
 * SDK or in the data each provider call captures.
 */
public class RyUtil {

	/**
	 * Setup runs only in the app's own process or in the process named io.rong.push; in any other
	 * process it is skipped entirely. Order matters inside: the SDK is initialised before message
	 * types are registered and before getInstance is used.
	 */
	public static void initRongIM(Context context, String appkey){
		if((AppInfoUtil.getPackageName().equals(AppInfoUtil.getCurProcessName(context))
				|| "io.rong.push".equals(AppInfoUtil.getCurProcessName(context)))){
			ServiceSettings.getInstance().setApiKey("YOUR_AMAP_API_KEY");
			RongIM.init(context, appkey);
			registerCustomMessageType();
			// The unread-count listener is attached only for these six conversation types;
			// messages in any other type do not reach EimMsgUnreadListener.
			Conversation.ConversationType[] conversationType = {Conversation.ConversationType.PRIVATE,
																Conversation.ConversationType.DISCUSSION,
																Conversation.ConversationType.GROUP,
																Conversation.ConversationType.SYSTEM,
																Conversation.ConversationType.PUBLIC_SERVICE,
																Conversation.ConversationType.APP_PUBLIC_SERVICE
															};
			// Only the listener is guarded by this null check; setCurrentUserInfo still runs
			// afterwards.
			if(RongIM.getInstance() != null) {
				RongIM.getInstance().setOnReceiveUnreadCountChangedListener(new EimMsgUnreadListener(context), conversationType);
			}
			setCurrentUserInfo();
		}
	}

	/**
	 * The token and app key come from a backend call through RxJava. Success needs a non-null
	 * response with a non-empty token; a stream error passes the exception's message to the
	 * listener instead.
	 */
	public static void getRyToken(GetTokenStatusListener getTokenStatusListener){
		ServiceManager.getService(RyService.class).getToken()
						.compose(RxJavaUtil.applySchedulersAndHandleError())
						.subscribe(new Observer<RyHttpResult>() {
							@Override
							public void onCompleted() {}

							@Override
							public void onError(Throwable e) {
								getTokenStatusListener.onGetTokenFailed(e.getMessage());
							}

							@Override
							public void onNext(RyHttpResult response) {
								// For example, a response with an app key but an empty token
								// string takes the failure branch and reports the fixed error
								// text.
								if (response != null && StringUtils.isNotEmpty(response.getToken())) {
									getTokenStatusListener.onGetTokenSuccess(response.getToken(), response.getAppKey());
								} else {
									getTokenStatusListener.onGetTokenFailed("获取融云Token失败");
								}
						  }
						});

		}

	/**
	 * Unlike initRongIM, this only connects from the app's own process; from the push process or
	 * any other, nothing happens and no listener method is called. Each SDK outcome is logged and
	 * mapped to one listener method: a rejected token goes to onTokenIncorrect, success to
	 * onConnectSuccess, and any other error to onConnectFailed.
	 */
	public static void connect(String Token, Context context, ConnectRyServiceStatusListener connectListener) {
		if(AppInfoUtil.getPackageName().equals(AppInfoUtil.getCurProcessName(context))){
			RongIM.connect(Token, new RongIMClient.ConnectCallback() {
	                @Override
	                public void onTokenIncorrect() {
	                    LogUtil.debug("rongIm.connect.failed------>token已过期");
	                    connectListener.onTokenIncorrect();
	                }

	                @Override
	                public void onSuccess(String s) {
	                	LogUtil.debug("rongIm.connect.sucess------>" + s);
	                	connectListener.onConnectSuccess();
	                }


	                @Override
	                public void onError(RongIMClient.ErrorCode e) {
	                    LogUtil.debug("rongIm.connect.failed------>" + e.getMessage());
	                    connectListener.onConnectFailed();
	                }
	            });
		}		

	}

	/**
	 * 注册自定义消息类型
	 */
	public static void registerCustomMessageType(){
		// Each message class is registered together with the cell provider for that type. This
		// runs from initRongIM, right after RongIM.init.
		RongIM.registerMessageType(TamMaterialMessage.class);
		RongIM.registerMessageTemplate(new TamMaterialMessageCellProvider());	
		RongIM.registerMessageType(TamSignMessage.class);
		RongIM.registerMessageTemplate(new TamSignMessageCellProvider());	
		RongIM.registerMessageType(TamVoteMessage.class);
		RongIM.registerMessageTemplate(new TamVoteMessageCellProvider());	
		RongIM.registerMessageType(TamNoticeMessage.class);	
		RongIM.registerMessageTemplate(new TamNoticeMessageCellProvider());	
	}

	/**
	 * 发送学习资料消息
	 */
	public static void sendMaterialMessage(Conversation.ConversationType conversationType, String targetId, String objectId, String fileId,
						String name, String format, String size, String imageUrl){
		// The message is built from the caller's fields, and empty strings go in the two text
		// arguments after it. All four callbacks are empty, so the method returns before sending
		// finishes and has no way to report the outcome.
		TamMaterialMessage materialMessage = TamMaterialMessage.obtain(objectId, fileId, name, format, size, imageUrl);
		RongIM.getInstance().sendMessage(conversationType,targetId,materialMessage,"","",new RongIMClient.SendMessageCallback() {
				@Override
				public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {

				}
				@Override
				public void onSuccess(Integer integer) {

				}
			}, new RongIMClient.ResultCallback<Message>() {
				@Override
				public void onError(RongIMClient.ErrorCode errorCode) {

				}

				@Override
				public void onSuccess(Message message) {

				}
			});
	}

	/**
	 * 发送签到消息
	 */
	public static void sendSignMessage(Conversation.ConversationType conversationType, String targetId, String signId, String name,
										Integer terminalType){
		// Unlike the vote and notice messages, terminalType here is an Integer and is passed to
		// obtain unchanged.
		TamSignMessage signMessage = TamSignMessage.obtain(signId, name, terminalType);
		RongIM.getInstance().sendMessage(conversationType,targetId,signMessage,"","",new RongIMClient.SendMessageCallback() {
			@Override
			public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {

			}
			@Override
			public void onSuccess(Integer integer) {

			}
		}, new RongIMClient.ResultCallback<Message>() {
			@Override
			public void onError(RongIMClient.ErrorCode errorCode) {

			}

			@Override
			public void onSuccess(Message message) {

			}
		});
	}

	/**
	 * 发送投票消息
	 */
	public static void sendVoteMessage(Conversation.ConversationType conversationType, String targetId, String id, String name,
										String terminalType, String content){
		// This has the same shape as the notice message: id, name, terminal type and content, all
		// strings.
		TamVoteMessage voteMessage = TamVoteMessage.obtain(id, name, terminalType, content);
		RongIM.getInstance().sendMessage(conversationType,targetId,voteMessage,"","",new RongIMClient.SendMessageCallback() {
			@Override
			public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {

			}
			@Override
			public void onSuccess(Integer integer) {

			}
		}, new RongIMClient.ResultCallback<Message>() {
			@Override
			public void onError(RongIMClient.ErrorCode errorCode) {

			}

			@Override
			public void onSuccess(Message message) {

			}
		});
	}

	/**
	 * 发送公告消息
	 */
	public static void sendNoticeMessage(Conversation.ConversationType conversationType, String targetId, String id, String name,
										String terminalType, String content){
		// This follows the same fire-and-forget pattern as the other three senders, with empty
		// callbacks.
		TamNoticeMessage noticeMessage = TamNoticeMessage.obtain(id, name, terminalType, content);
		RongIM.getInstance().sendMessage(conversationType,targetId,noticeMessage,"","",new RongIMClient.SendMessageCallback() {
			@Override
			public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {

			}
			@Override
			public void onSuccess(Integer integer) {

			}
		}, new RongIMClient.ResultCallback<Message>() {
			@Override
			public void onError(RongIMClient.ErrorCode errorCode) {

			}

			@Override
			public void onSuccess(Message message) {

			}
		});
	}

	/**
	 * Does nothing when no user is signed in. A missing face URL gives a null avatar Uri rather
	 * than parsing null. This sets the SDK's current user, whereas refreshCurrentUserInfo only
	 * updates the cache entry.
	 */
	public static void setCurrentUserInfo() {
		UserInfo currentUser = MainApplication.getUserInfo();
		if(currentUser != null) {
			Uri uri = null;
			if(currentUser.getFaceUrl() != null) {
				uri = Uri.parse(currentUser.getFaceUrl());
			}
			io.rong.imlib.model.UserInfo ryUserInfo = new io.rong.imlib.model.UserInfo(currentUser.getUserId(), currentUser.getUserName(), uri);
			RongIM.getInstance().setCurrentUserInfo(ryUserInfo);
		}
	}

	/**
	 * The provider answers only for the one contact captured here; any other id gets null.
	 */
	public static void setUserInfoProvider(final EimContacts targetUser) {
		//设置用户信息提供者。
		RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {

			//此方法会在界面中显示用户信息时被调用。
			@Override
			public io.rong.imlib.model.UserInfo getUserInfo(String targetUserId) {
				if(targetUser.getUserId().equals(targetUserId)){
					Uri uri = null;
					if(targetUser.getFaceUrl() != null) {
						uri = Uri.parse(targetUser.getFaceUrl());
					}
					return new io.rong.imlib.model.UserInfo(targetUser.getUserId(), targetUser.getUserName(), uri);
				}
				return null;
			}

		}, true);
	}

	/**
	 * Lookup is a linear scan of the captured list, and the first matching id wins. An empty list,
	 * or an id not in the list, returns null.
	 */
	public static void setUserInfoProvider(final List<EimContacts> targetUserList) {
		//设置用户信息提供者。
		RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {

			//此方法会在界面中显示用户信息时被调用。
			@Override
			public io.rong.imlib.model.UserInfo getUserInfo(String targetUserId) {
				for(EimContacts contacts : targetUserList) {
					if(contacts.getUserId().equals(targetUserId)){
						Uri uri = null;
						if(contacts.getFaceUrl() != null) {
							uri = Uri.parse(contacts.getFaceUrl());
						}
						return new io.rong.imlib.model.UserInfo(contacts.getUserId(), contacts.getUserName(), uri);
					}
				}
				return null;
			}


		}, true);
	}

	/**
	 * Contacts for the ids load asynchronously, and load errors are silently ignored. A null or
	 * empty result leaves the existing provider and cache untouched. Otherwise the provider is
	 * replaced and the cache is refreshed, so screens showing data already cached update as well
	 * as new lookups.
	 */
	public static void setUserInfoProviderByIds(List<String> targetUserIdList) {
		// 无网络缓存的情况下根据用户ID获取用户信息
		EimUtil.loadContactsWithPinyinByUserIds(targetUserIdList)
		.compose(RxJavaUtil.applySchedulers())
		.subscribe(new Observer<List<EimContacts>>() {
			@Override
			public void onCompleted() {}
			@Override
			public void onError(Throwable e) {}
			@Override
			public void onNext(final List<EimContacts> memberList) {
				if(ListUtil.isNotEmptyList(memberList)) {
					// 通过userinfo提供，实现页面显示用户信息
					RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
						@Override
						public io.rong.imlib.model.UserInfo getUserInfo(String targetUserId) {
							for(EimContacts contacts : memberList) {
								if(contacts.getUserId().equals(targetUserId)){
									Uri uri = null;
									if(contacts.getFaceUrl() != null) {
										uri = Uri.parse(contacts.getFaceUrl());
									}
									return new io.rong.imlib.model.UserInfo(contacts.getUserId(), contacts.getUserName(), uri);
								}
							}
							return null;
						}
					}, true);
		
					// 通过刷新缓存，实现页面从缓存读取用户信息
					refreshUserInfoProvider(memberList);
				}
			};
		});
	}

	/**
	 * Only contacts with a face URL are pushed to the cache. For example, with three contacts
	 * where one lacks an avatar, two cache entries are refreshed. The single-contact overload
	 * below instead refreshes with a null Uri.
	 */
	public static void refreshUserInfoProvider(List<EimContacts> memberList) {
		for(EimContacts contacts : memberList) {
			if(contacts.getFaceUrl() != null) {
				Uri uri = Uri.parse(contacts.getFaceUrl());
				RongIM.getInstance().refreshUserInfoCache(new io.rong.imlib.model.UserInfo(contacts.getUserId(), contacts.getUserName(), uri));
			}
		}
	}

	/**
	 * Always refreshes, even without a face URL; in that case the avatar Uri is null.
	 */
	public static void refreshUserInfoProvider(EimContacts contacts) {
		Uri uri = null;
		if(contacts.getFaceUrl() != null) {
			uri = Uri.parse(contacts.getFaceUrl());
		}
		io.rong.imlib.model.UserInfo ryUserInfo = new io.rong.imlib.model.UserInfo(contacts.getUserId(), contacts.getUserName(), uri);
		RongIM.getInstance().refreshUserInfoCache(ryUserInfo);
	}

	/**
	 * Builds the same record as setCurrentUserInfo but refreshes the cache entry instead of
	 * setting the current user. Nothing happens when no user is signed in.
	 */
	public static void refreshCurrentUserInfo() {
		UserInfo currentUser = MainApplication.getUserInfo();
		if(currentUser != null) {
			Uri uri = null;
			if(currentUser.getFaceUrl() != null) {
				uri = Uri.parse(currentUser.getFaceUrl());
			}
			io.rong.imlib.model.UserInfo ryUserInfo = new io.rong.imlib.model.UserInfo(currentUser.getUserId(), currentUser.getUserName(), uri);
			RongIM.getInstance().refreshUserInfoCache(ryUserInfo);
		}
	}

	/**
	 * The discussion is fetched asynchronously and only a non-null result refreshes the cache.
	 * Errors are dropped.
	 */
	public static void refreshDiscussion(String discussionId) {
		//根据 discussionId 来获取 Discussion
		RongIM.getInstance().getDiscussion(discussionId, new RongIMClient.ResultCallback<Discussion>() {

			@Override
			public void onSuccess(Discussion discussion) {
				if(discussion != null) {
					RongIM.getInstance().refreshDiscussionCache(discussion);
				}
			}

			@Override
			public void onError(RongIMClient.ErrorCode errorCode) {

			}
		});

	}

	/**
	 * Reads the SDK's user cache directly; null means the id is not cached.
	 */
	public static io.rong.imlib.model.UserInfo getUserInfoFromCache(String userId) {
		return RongUserInfoManager.getInstance().getUserInfo(userId);
	}

	public static boolean isUserInCache(String userId) {
		return getUserInfoFromCache(userId) != null;
	}

	/**
	 * Lookup has three tiers. The SDK cache is checked first and ends the call on a hit. Then the
	 * local contacts store is read on a background thread. Finally, if the store has no row, the
	 * contact is fetched by id from the network.
	 */
	public static void saveUserInfoToProvider(final String senderId) {
		// 判断缓存中是否已存在，如果已存在就不从本地和网络读取用户信息
		if(isUserInCache(senderId)) {
			return;
		}
		// 没有网络缓存的情况下读取本地数据
		new AsyncTask<Void, Void, EimContacts>() {
			@Override
			protected EimContacts doInBackground(Void... params) {
				// Runs off the main thread; onPostExecute then receives the result on the main
				// thread.
				return ContactsLocalDataSource.getContactsById(senderId);
			}
			@Override
			protected void onPostExecute(EimContacts contacts) {
				super.onPostExecute(contacts);
				// 如果数据库中没有用户信息，那么去网络拉取
				if(contacts == null) {
					// 无网络缓存的情况下根据用户ID获取用户信息
					EimUtil.loadContactsWithPinyinByUserId(senderId)
					.compose(RxJavaUtil.applySchedulers())
		   			.subscribe(new Observer<EimContacts>() {
						@Override
						public void onCompleted() {}
						@Override
						public void onError(Throwable e) {}
						@Override
						public void onNext(EimContacts contacts) {
							// A null contact from the network leaves everything unchanged, and
							// network errors are ignored.
							if(contacts != null) {
								// 通过userinfo提供，实现页面显示用户信息
								RyUtil.setUserInfoProvider(contacts);
								// 通过刷新缓存，实现页面从缓存读取用户信息
								RyUtil.refreshUserInfoProvider(contacts);
								// Only the network result is stored locally, so the next call for
								// this id is served by the database tier.
								ContactsLocalDataSource.saveContacts(contacts);
							}
						};
					});
				} else {
					// A database hit registers the provider and refreshes the cache without any
					// network request or save.
					RyUtil.setUserInfoProvider(contacts);
					RyUtil.refreshUserInfoProvider(contacts);
				}
			}
		}.execute();
	}

	/**
	 * Skipped when the group is already cached. The provider ignores the id it is asked for and
	 * returns this same group for any id; the group icon is always null.
	 */
	public static void setGroupInfoProvider(final String groupId, final String groupName) {
		if(!isGroupInCache(groupId)) {
			// 无群组信息缓存的情况下，通过GroupInfoProvider提供，实现页面显示群组信息
			RongIM.setGroupInfoProvider(new RongIM.GroupInfoProvider() {
				@Override
				public Group getGroupInfo(String s) {
					return new Group(groupId, groupName, null);
				}
			}, true);
		}
	}

	/**
	 * Unconditional, unlike setGroupInfoProvider; an already-cached entry is overwritten with this
	 * name.
	 */
	public static void refreshGroupInfoProvider(String groupId, String groupName) {
		RongIM.getInstance().refreshGroupInfoCache(new Group(groupId, groupName, null));
	}

	public static boolean isGroupInCache(String groupId) {
		return getGroupInfoFromCache(groupId) != null;
	}

	public static Group getGroupInfoFromCache(String groupId) {
		return RongUserInfoManager.getInstance().getGroupInfo(groupId);
	}

	/**
	 * Same flow as saveGroupInfoToProvider, but it returns early when the group is cached, which
	 * avoids the network query.
	 */
	public static void saveGroupInfoToProviderIfNoCache(final String groupId) {
		// 无群组信息缓存的情况下，通过GroupInfoProvider提供，实现页面显示群组信息
		if(isGroupInCache(groupId)) {
			return;
		}

		ServiceManager.getService(RyService.class).queryGroupUserIdsByGroupId(groupId)
					  .compose(RxJavaUtil.applySchedulersAndHandleError())
					  .subscribe(new Observer<EimGroup>() {
					  	@Override
					  	public void onCompleted() {}

					  	@Override
					  	public void onError(Throwable e) {}

					  	@Override
					  	public void onNext(final EimGroup group) {
				  			if(group != null) {
				  				RyUtil.setGroupInfoProvider(groupId, group.getGroupName());
				  				RyUtil.refreshGroupInfoProvider(groupId, group.getGroupName());
				  				// The member ids then go through their own asynchronous contact
				  				// load, so member names may appear after the group name.
				  				RyUtil.setUserInfoProviderByIds(group.getGroupMembers());
				  		  }

					    }
					});

	}

	/**
	 * Always queries the backend, even for a cached group. The setGroupInfoProvider call inside
	 * still skips the provider when the group is cached, while the refresh and member load always
	 * run.
	 */
	public static void saveGroupInfoToProvider(final String groupId) {
		ServiceManager.getService(RyService.class).queryGroupUserIdsByGroupId(groupId)
					  .compose(RxJavaUtil.applySchedulersAndHandleError())
					  .subscribe(new Observer<EimGroup>() {
					  	@Override
					  	public void onCompleted() {}

					  	@Override
					  	public void onError(Throwable e) {}

					  	@Override
					  	public void onNext(final EimGroup group) {
					  		if(group != null) {
					  			RyUtil.setGroupInfoProvider(groupId, group.getGroupName());
								RyUtil.refreshGroupInfoProvider(groupId, group.getGroupName());
					  			RyUtil.setUserInfoProviderByIds(group.getGroupMembers());
					  		}
					    }
					});

	}

	public interface OnReceiveMessage {
		void onGroupNameChanged(String groupName);
	}

	/**
	 * Receives the outcome of getRyToken; both values are taken straight from the backend
	 * response.
	 */
	public interface GetTokenStatusListener {
		void onGetTokenSuccess(String token, String appKey);
		void onGetTokenFailed(String error);
	}

	/**
	 * Result of connect.
	 */
	public interface ConnectRyServiceStatusListener {
		/**
		 * Called when the SDK rejects the token, which connect logs as expiry; a new token can be
		 * requested through getRyToken.
		 */
		void onTokenIncorrect();
		void onConnectSuccess();
		void onConnectFailed();
	}

}
