/*
 * Nested data holders for a shopping cart grouped by shop. Each ShopCartVo carries one shop's
 * name, id and logo plus a list of ShopCartItemVo groups, and each group carries its own list of
 * ShopCartGoodsVo entries. Nothing here computes or checks values: callers build the tree through
 * setters and read it back through getters. Lists are stored and returned as the same objects, so
 * a change made through a getter's list is seen by every holder of that list.
 */
package com.hf.yuguo.model;

import java.util.List;

/**
 * 平台内部保存商品数据的类
 */
public class ShopCartVo {
	/**
	 * 商品店铺名称
	 */
	private String shopName;
	
	/**
	 * 商品店铺ID
	 */
	private String shopId;
	
	/**
	 * 商品店铺LOGO
	 */
	private String shopLogo;
	
	/**
	 * 店铺里的商品组
	 */
	private List<ShopCartItemVo> items;

	/**
	 * Leaves every field null, including items, so callers must set or null-check the list before
	 * iterating it.
	 */
	public ShopCartVo() {
		super();
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getShopLogo() {
		return shopLogo;
	}

	public void setShopLogo(String shopLogo) {
		this.shopLogo = shopLogo;
	}

	public List<ShopCartItemVo> getItems() {
		return items;
	}

	public void setItems(List<ShopCartItemVo> items) {
		this.items = items;
	}
	
	/**
	 * A static nested class, so it can be created without an enclosing ShopCartVo. quantity and
	 * total are primitive ints that start at 0, and nothing keeps total in step with quantity or
	 * with the goods list.
	 */
	public static class ShopCartItemVo{
		private String name;
		private String image;
		private int quantity;
		private int total;
		/**
		 * Null until setGoods is called, and getGoods returns it unchanged.
		 */
		private List<ShopCartGoodsVo> goods;
		
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getImage() {
			return image;
		}
		public void setImage(String image) {
			this.image = image;
		}
		public int getQuantity() {
			return quantity;
		}
		public void setQuantity(int quantity) {
			this.quantity = quantity;
		}
		public int getTotal() {
			return total;
		}
		public void setTotal(int total) {
			this.total = total;
		}
		public List<ShopCartGoodsVo> getGoods() {
			return goods;
		}
		public void setGoods(List<ShopCartGoodsVo> goods) {
			this.goods = goods;
		}
		/**
		 * Most fields are typed Object, so any value type is accepted and readers must cast or
		 * convert it. amount is the only primitive and reads 0 when never set.
		 */
		public static class ShopCartGoodsVo{
			private Object goodsId;
			private String goodsName;
			private Object goodsImage;
			private String goodsSpec;
			private Object price;
			private String unit;
			private Object stock;
			private Object brand;
			private Object category;
			private Object color;
			private Object size;
			private Object weight;
			private Object discount;
			private int amount;
			private String remark;
			/**
			 * createTime and updateTime are plain Objects here, unlike the String createTime in
			 * ProductInfo, so no date type is enforced.
			 */
			private Object createTime;
			private Object updateTime;
			private Object extra;
			public Object getGoodsId() {
				return goodsId;
			}
			public void setGoodsId(Object goodsId) {
				this.goodsId = goodsId;
			}
			public String getGoodsName() {
				return goodsName;
			}
			public void setGoodsName(String goodsName) {
				this.goodsName = goodsName;
			}
			public Object getGoodsImage() {
				return goodsImage;
			}
			public void setGoodsImage(Object goodsImage) {
				this.goodsImage = goodsImage;
			}
			public String getGoodsSpec() {
				return goodsSpec;
			}
			public void setGoodsSpec(String goodsSpec) {
				this.goodsSpec = goodsSpec;
			}
			public Object getPrice() {
				return price;
			}
			public void setPrice(Object price) {
				this.price = price;
			}
			public String getUnit() {
				return unit;
			}
			public void setUnit(String unit) {
				this.unit = unit;
			}
			public Object getStock() {
				return stock;
			}
			public void setStock(Object stock) {
				this.stock = stock;
			}
			public Object getBrand() {
				return brand;
			}
			public void setBrand(Object brand) {
				this.brand = brand;
			}
			public Object getCategory() {
				return category;
			}
			public void setCategory(Object category) {
				this.category = category;
			}
			public Object getColor() {
				return color;
			}
			public void setColor(Object color) {
				this.color = color;
			}
			public Object getSize() {
				return size;
			}
			public void setSize(Object size) {
				this.size = size;
			}
			public Object getWeight() {
				return weight;
			}
			public void setWeight(Object weight) {
				this.weight = weight;
			}
			public Object getDiscount() {
				return discount;
			}
			public void setDiscount(Object discount) {
				this.discount = discount;
			}
			public int getAmount() {
				return amount;
			}
			public void setAmount(int amount) {
				this.amount = amount;
			}
			public String getRemark() {
				return remark;
			}
			public void setRemark(String remark) {
				this.remark = remark;
			}
			public Object getCreateTime() {
				return createTime;
			}
			public void setCreateTime(Object createTime) {
				this.createTime = createTime;
			}
			public Object getUpdateTime() {
				return updateTime;
			}
			public void setUpdateTime(Object updateTime) {
				this.updateTime = updateTime;
			}
			public Object getExtra() {
				return extra;
			}
			public void setExtra(Object extra) {
				this.extra = extra;
			}
		}
	}
}
