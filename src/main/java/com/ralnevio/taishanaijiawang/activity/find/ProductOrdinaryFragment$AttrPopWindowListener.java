/*
 * Click handler shared by the controls of the buy popup. Plus and minus change the fragment's buy
 * count. The confirm button checks stock, login, the new-user limit and the attribute choices,
 * then either sends an add-to-cart request or opens the order payment screen. It reads and writes
 * the fragment's package-level state directly (mProductBuyCount, selOnhand, selProPrice,
 * attrNodes1/2, mLoginBean), so setBuyPopWindow and the attribute listeners must set that state
 * first. An action of 1 adds to the cart and any other value buys now. A click that reaches the
 * default branch closes the popup.
 */
package com.ralnevio.taishanaijiawang.activity.find;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.order.OrderPaymentActivity;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.data.find.FindProdAttrNodeEntity;
import com.ralnevio.taishanaijiawang.data.find.FindProdShopDetailsEntity;
import com.ralnevio.taishanaijiawang.data.helper.FindRequestHelper;
import com.ralnevio.taishanaijiawang.data.order.OrderPaymentEntity;
import com.ralnevio.taishanaijiawang.data.order.OrderProductEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ProductOrdinaryFragment$AttrPopWindowListener implements View.OnClickListener {
	final ProductOrdinaryFragment fragment;
	private PopupWindow popWindow;
	private FindProdShopDetailsEntity shopDetail;
	private int action;

	public ProductOrdinaryFragment$AttrPopWindowListener(ProductOrdinaryFragment fragment, PopupWindow popWindow,
			FindProdShopDetailsEntity details, int action) {
		this.fragment = fragment;
		this.popWindow = popWindow;
		this.shopDetail = details;
		this.action = action;
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.tv_product_ordinary_plus:// 购买数量加
			// The maximum comes from getMaxBuyCount, which is also capped by selOnhand. When the
			// count is already at the maximum, a tap leaves it unchanged but still rewrites the
			// count text.
			int max = fragment.getMaxBuyCount(shopDetail);
			if (fragment.mProductBuyCount < max) {
				fragment.mProductBuyCount++;
			}
			final TextView tvPlus = (TextView) popWindow.getContentView()
					.findViewById(R.id.tv_product_ordinary_stock_cnt);
			tvPlus.setText(String.valueOf(fragment.mProductBuyCount));
			break;
		case R.id.tv_product_ordinary_sub:// 购买数量减
			final TextView tvLess = (TextView) popWindow.getContentView()
					.findViewById(R.id.tv_product_ordinary_stock_cnt);
			// The count never drops below 1.
			if (fragment.mProductBuyCount > 1) {
				fragment.mProductBuyCount = fragment.mProductBuyCount - 1;
			}
			tvLess.setText(String.valueOf(fragment.mProductBuyCount));
			break;
		case R.id.tv_product_ordinary_confirm_button: {// 立即购买或加入购物车
			// selOnhand holds the stock of the last chosen attribute combination, or the product's
			// own stock if no combination was chosen.
			if (fragment.selOnhand == 0) {
				ViewInject.toast("该商品已售完!");
				break;
			}
			// If no user is stored, isLogined opens the login screen and returns false. Control
			// then falls through to default, which closes the popup.
			if (fragment.isLogined()) {
				// A product flagged as new-user only is refused when the user's order_first_used
				// is 1.
				if ((shopDetail.getNewBuyFlag() == 1)
						&& fragment.mLoginBean.order_first_used == 1) {
					ViewInject.toast("该商品为新人专享!");
					break;
				}

				boolean attr1flag = false;
				boolean attr2flag = false;
				// 勾选完属性后再次添加或立即购买
				List<FindProdAttrNodeEntity> checkAttrList = new ArrayList<>();
				// Only the first checked node of each row is collected, so the list holds at most
				// two entries. Row two is examined only when row one has nodes.
				if (fragment.attrNodes1 != null && !fragment.attrNodes1.isEmpty()) {
					attr1flag = true;
					for (FindProdAttrNodeEntity entity : fragment.attrNodes1) {
						if (entity.ischeck()) {
							checkAttrList.add(entity);
							break;
						}
					}
					if (fragment.attrNodes2 != null && !fragment.attrNodes2.isEmpty()) {
						attr2flag = true;
						for (FindProdAttrNodeEntity entity : fragment.attrNodes2) {
							if (entity.ischeck()) {
								checkAttrList.add(entity);
								break;
							}
						}
					}
				}
				// With one row, one pick is required. With two rows, two entries are required, and
				// those can only come one from each row.
				if (attr1flag && checkAttrList.isEmpty()) {
					ViewInject.toast("请选择商品属性");
					break;
				} else if (attr2flag && checkAttrList.size() < 2) {
					ViewInject.toast("请选择商品属性");
					break;
				}
				if (action == 1) {
					// Maps each chosen node's parent id to a one-element array holding its node
					// id. For example, parent "12" with node "34" gives {"12":["34"]}. A failing
					// put is logged and that entry is skipped.
					JSONObject jobjShop = new JSONObject();
					for (FindProdAttrNodeEntity attr : checkAttrList) {
						JSONArray jarr = new JSONArray();
						jarr.put(attr.getNodeId());
						try {
							jobjShop.put(attr.getNodeParentId(), jarr);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					fragment.showProgressDialog();
					// Price and count are sent as strings. The reply comes back through the
					// fragment's dispatchNetResponse under 4130, which closes the progress dialog.
					FindRequestHelper.addShopCar(fragment,
							fragment.mLoginBean.id, shopDetail.getShopid(), ""
									+ shopDetail.getId(), shopDetail.getName(),
							fragment.selProPrice, "" + fragment.mProductBuyCount, jobjShop);
				} else {
					OrderPaymentEntity order = new OrderPaymentEntity();
					order.setFromTime(shopDetail.getFrom_time());
					order.setToTime(shopDetail.getTo_time());
					order.setRestFromTime(shopDetail.getRest_from());
					order.setRestToTime(shopDetail.getRest_to());
					order.setCashFlag(shopDetail.getCash_flag());
					order.setDeduct(shopDetail.getDeduct());
					order.setGive(shopDetail.getGive());
					order.setInvoice(shopDetail.getInvoice());
					order.setSendType(shopDetail.getSend_type());
					order.setShopId(shopDetail.getShopid());
					order.setShopName(shopDetail.getShopname());
					// Send type 1 gets a zero shipping fee. Every other send type copies the
					// shop's fee.
					if (order.getSendType() == 1) {
						order.setShippingFee(0.00);
					} else {
						order.setShippingFee(shopDetail.getShipping_fee());
					}

					OrderProductEntity orderProduct = new OrderProductEntity();

					orderProduct.setProductId(String.valueOf(shopDetail.getId()));
					orderProduct.setProductName(shopDetail.getName());
					orderProduct.setBuyCount(fragment.mProductBuyCount);
					orderProduct.setJfBuyType(shopDetail.getJfbuy_type());
					orderProduct.setPanicBuy(shopDetail.getPanic_buy());
					orderProduct.setSmallImage(shopDetail.getSmall_image());

					// selProPrice holds either getLowPrice's string or a d2int result, and both
					// parse as numbers. The pay money is price times count, for example 12.5 × 3 =
					// 37.5.
					double price = Double.valueOf(fragment.selProPrice);
					orderProduct.setPrice(price);
					orderProduct.setCheckAttrList(checkAttrList);

					order.setOrderProductEntity(orderProduct);
					order.setOrderPayMoney(price * fragment.mProductBuyCount);

					order.setReturnEntityList(shopDetail.getReturnEntityList());
					OrderPaymentActivity.launcher(fragment.mContext, order);

				}
			}
		}
		// Reached from the blank area and the close button. It is also reached by fall-through
		// from the confirm case once that case finishes or finds no login. The early breaks in the
		// confirm case skip this branch, so the popup stays open after those toasts.
		default:
			if (popWindow != null && popWindow.isShowing()) {
				popWindow.dismiss();// 关闭
				// Clearing the reference makes any later click on this listener skip the dismiss.
				popWindow = null;
			}
			break;
		}
	}
}
