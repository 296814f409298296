/*
 * Creates a model object for a parsed node, with selector fixing which type an instance builds.
 * Most cases create a model, attach a fresh xy2 store in field d or e, and pass that store to
 * g12.s with additionalData; others construct a type directly with a constructor argument. Cases
 * 15 and 16 read the node's discriminator and return a specific handler subtype, tagged with its
 * OData type, when the name matches; otherwise they fall back to the base handler.
 */
package unnamed;

public final class ModelFactory implements yh4
{
	public final int selector;

	public ModelFactory(int selector)
	{
		this.selector = selector;
	}

	@Override
	public final xh4 a(zh4 obj)
	{
		switch (this.selector)
		{
			case 0:
				// Only cases 15 and 16 read obj; every other case ignores the node. k6 also serves
				// the default case, with argument 16.
				return new k6(11);
	
			case 1:
			{
				ks3 model = new ks3();
				xy2 store = new xy2();
				// Each store-backed case attaches the store to the model before calling g12.s, in
				// the same order every time.
				model.d = store;
				g12.s(store, "additionalData");
				return model;
			}
	
			case 2:
			{
				// t2, ud, pg and x2 take an int argument, so one class serves several selectors.
				// For example, ud is built in cases 4, 12 and 18 with 8, 7 and 11.
				t2 model = new t2(8, false);
				xy2 store = new xy2();
				model.e = store;
				g12.s(store, "additionalData");
				return model;
			}
	
			case 3:
			{
				fr6 model = new fr6();
				xy2 store = new xy2();
				model.d = store;
				g12.s(store, "additionalData");
				return model;
			}
	
			case 4:
			{
				ud model = new ud(8, false);
				xy2 store = new xy2();
				model.e = store;
				g12.s(store, "additionalData");
				return model;
			}
	
			case 5:
				return new zd1();
	
			case 6:
			{
				yh1 model = new yh1();
				xy2 store = new xy2();
				model.d = store;
				g12.s(store, "additionalData");
				return model;
			}
	
			case 7:
			{
				sz model = new sz();
				xy2 store = new xy2();
				model.d = store;
				g12.s(store, "additionalData");
				return model;
			}
	
			case 8:
				return new wg();
	
			case 9:
			{
				xh1 model = new xh1();
				xy2 store = new xy2();
				model.d = store;
				g12.s(store, "additionalData");
				return model;
			}
	
			case 10:
			{
				x2 model = new x2(11);
				xy2 store = new xy2();
				model.e = store;
				g12.s(store, "additionalData");
				return model;
			}
	
			case 11:
			{
				x2 model = new x2(23);
				xy2 store = new xy2();
				model.e = store;
				g12.s(store, "additionalData");
				return model;
			}
	
			case 12:
			{
				ud model = new ud(7, false);
				xy2 store = new xy2();
				model.e = store;
				g12.s(store, "additionalData");
				return model;
			}
	
			case 13:
				return new gx5();
	
			case 14:
			{
				mb2 model = new mb2();
				xy2 store = new xy2();
				model.d = store;
				g12.s(store, "additionalData");
				return model;
			}
	
			case 15:
			{
				// the subtype is chosen from the discriminator node, if there is one
				zh4 typeNode = obj.e();
				wa4 handler;
				if (typeNode != null)
				{
					String type = typeNode.g();
					// Only this exact string selects the subtype; any other type, or a missing
					// node, returns a plain wa4 without setting odataType.
					if (type.equals("#microsoft.graph.onOtpSendCustomExtensionHandler"))
					{
						handler = new va4();
						// The subtype records its type in store d under odataType.
						handler.d.d("#microsoft.graph.onOtpSendCustomExtensionHandler", "odataType");
						return handler;
					}
				}
				handler = new wa4();
				return handler;
			}
	
			case 16:
			{
				zh4 typeNode = obj.e();
				za4 handler;
				if (typeNode != null)
				{
					String type = typeNode.g();
					// Same pattern as case 15: only an exact match returns xa4 with odataType set,
					// and anything else yields a plain za4.
					if (type.equals("#microsoft.graph.onPasswordMigrationCustomExtensionHandler"))
					{
						handler = new xa4();
						handler.d.d("#microsoft.graph.onPasswordMigrationCustomExtensionHandler", "odataType");
						return handler;
					}
				}
				handler = new za4();
				return handler;
			}
	
			case 17:
			{
				db4 model = new db4();
				xy2 store = new xy2();
				model.d = store;
				g12.s(store, "additionalData");
				return model;
			}
	
			case 18:
			{
				ud model = new ud(11, false);
				xy2 store = new xy2();
				model.e = store;
				g12.s(store, "additionalData");
				return model;
			}
	
			case 19:
			{
				nn5 model = new nn5();
				xy2 store = new xy2();
				model.d = store;
				g12.s(store, "additionalData");
				return model;
			}
	
			case 20:
				return new ae4();
	
			case 21:
			{
				t2 model = new t2(27, false);
				xy2 store = new xy2();
				model.e = store;
				g12.s(store, "additionalData");
				return model;
			}
	
			case 22:
				return new v5(21);
	
			case 23:
			{
				pg model = new pg(10, false);
				xy2 store = new xy2();
				model.e = store;
				g12.s(store, "additionalData");
				return model;
			}
	
			case 24:
			{
				io4 model = new io4();
				xy2 store = new xy2();
				model.d = store;
				g12.s(store, "additionalData");
				return model;
			}
	
			case 25:
				return new ko4();
	
			case 26:
				return new kx();
	
			case 27:
			{
				bs4 model = new bs4();
				xy2 store = new xy2();
				model.d = store;
				g12.s(store, "additionalData");
				return model;
			}
	
			case 28:
				return new nc(29);
	
			// Default covers every selector outside 0 to 28, negatives included.
			default:
				return new k6(16);
		}
	}
}
