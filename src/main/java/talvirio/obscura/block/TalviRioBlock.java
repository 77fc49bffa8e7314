/*
 * Defines a hopper-like block whose input side and output side are separate block-state properties
 * chosen at placement, with an enabled flag driven by redstone and with waterlogging support. A
 * static initializer precomputes the outline and raycast shapes for all 36 output/input direction
 * pairs, so the shape methods are plain table lookups. Ticking, comparator level and dropped
 * contents are delegated to TalviRioBlockEntity. The block creates that entity, ticks it only on
 * the server, opens its screen on use and asks it to drop its items when the block is replaced.
 */
package talvirio.obscura.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2464;
import net.minecraft.class_247;
import net.minecraft.class_2586;
import net.minecraft.class_259;
import net.minecraft.class_2591;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_2754;
import net.minecraft.class_3610;
import net.minecraft.class_3612;
import net.minecraft.class_3726;
import net.minecraft.class_3737;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

import talvirio.obscura.block.entity.TalviRioBlockEntity;

import org.jetbrains.annotations.Nullable;

public class TalviRioBlock extends class_2237 implements class_3737 {
	public static final MapCodec<TalviRioBlock> CODEC = method_54094(TalviRioBlock::new);
	/**
	 * Side the bowl opens toward; it selects the second index of SHAPES and SHAPES_RAYCAST.
	 */
	public static final class_2754<class_2350> INPUT_FACING = class_2754.method_11850("input_facing", class_2350.class);
	/**
	 * Side the spout points toward; it selects the first index of SHAPES and SHAPES_RAYCAST.
	 */
	public static final class_2754<class_2350> OUTPUT_FACING = class_2754.method_11850("output_facing", class_2350.class);
	/**
	 * Cleared while the block receives redstone power; see method_9612.
	 */
	public static final class_2746 ENABLED = class_2741.field_12515;
	public static final class_2746 WATERLOGGED = class_2741.field_12508;

	// Bowl
	private static final class_265[] INPUT_BOWL;
	/**
	 * Hollow carved out of each bowl, indexed by input direction ordinal like INPUT_BOWL; it is
	 * open on the input face, leaves a 2 px rim and stops 1 px short of the bowl's inner edge.
	 */
	private static final class_265[] INSIDE_SHAPES;
	/**
	 * Central 8 px core that joins the bowl to the spout.
	 */
	private static final class_265 MIDDLE_SHAPE = method_9541(4, 4, 4, 12, 12, 12);
	/**
	 * 4 px centered cube that the loop moves toward the output side to form the spout.
	 */
	private static final class_265 POINTY_SHAPE = method_9541(6, 6, 6, 10, 10, 10);

	/**
	 * Per input direction, the bowl's hollow plus the whole block in front of the input face.
	 */
	private static final class_265[] SUCKY_AREA;
	// [pointyDirection.ordinal()], [suckyDirection.ordinal()]
	private static final class_265[][] SHAPES;
	/**
	 * Same indexing as SHAPES, but the hollow stays filled, so aiming into the bowl still targets
	 * the block.
	 */
	private static final class_265[][] SHAPES_RAYCAST;

	static {
		INPUT_BOWL = new class_265[6];
		// method_9541 takes pixel coordinates from 0 to 16; each bowl is a 6 px slab against the
		// face it is indexed by, e.g. DOWN fills y 0 to 6.
		INPUT_BOWL[class_2350.field_11033.ordinal()] = method_9541(0, 0, 0, 16, 6, 16);
		INPUT_BOWL[class_2350.field_11036.ordinal()] = method_9541(0, 10, 0, 16, 16, 16);
		INPUT_BOWL[class_2350.field_11043.ordinal()] = method_9541(0, 0, 0, 16, 16, 6);
		INPUT_BOWL[class_2350.field_11035.ordinal()] = method_9541(0, 0, 10, 16, 16, 16);
		INPUT_BOWL[class_2350.field_11039.ordinal()] = method_9541(0, 0, 0, 6, 16, 16);
		INPUT_BOWL[class_2350.field_11034.ordinal()] = method_9541(10, 0, 0, 16, 16, 16);

		INSIDE_SHAPES = new class_265[6];
		INSIDE_SHAPES[class_2350.field_11033.ordinal()] = method_9541(2, 0, 2, 14, 5, 14);
		INSIDE_SHAPES[class_2350.field_11036.ordinal()] = method_9541(2, 11, 2, 14, 16, 14);
		INSIDE_SHAPES[class_2350.field_11043.ordinal()] = method_9541(2, 2, 0, 14, 14, 5);
		INSIDE_SHAPES[class_2350.field_11035.ordinal()] = method_9541(2, 2, 11, 14, 14, 16);
		INSIDE_SHAPES[class_2350.field_11039.ordinal()] = method_9541(0, 2, 2, 5, 14, 14);
		INSIDE_SHAPES[class_2350.field_11034.ordinal()] = method_9541(11, 2, 2, 16, 14, 14);

		SHAPES = new class_265[6][6];
		SHAPES_RAYCAST = new class_265[6][6];
		SUCKY_AREA = new class_265[6];
		for (var suckyDirection : class_2350.values()) {
			var suckyI = suckyDirection.ordinal();
			// Full cube moved one block along the input direction, e.g. UP gives y 1 to 2 in block
			// units.
			var infrontSuckyArea = method_9541(0, 0, 0, 16, 16, 16).method_1096(
					suckyDirection.method_10148(),
					suckyDirection.method_10164(),
					suckyDirection.method_10165()
			);
			var mainShapeRaycast = class_259.method_1084(INPUT_BOWL[suckyI], MIDDLE_SHAPE);
			// ONLY_FIRST keeps the points that lie in the first shape and not in the second, which
			// carves the hollow out of bowl plus core.
			var mainShape = class_259.method_1082(
					mainShapeRaycast,
					INSIDE_SHAPES[suckyI],
					class_247.field_16886
			);
			SUCKY_AREA[suckyI] = class_259.method_1084(
					INSIDE_SHAPES[suckyI],
					infrontSuckyArea
			);

			for (var pointyDirection : class_2350.values()) {
				// Moving by 0.375 block puts the 6 to 10 px cube flush against the output face,
				// e.g. DOWN gives y 0 to 4 px.
				double pX = pointyDirection.method_10148() * 0.375;
				double pY = pointyDirection.method_10164() * 0.375;
				double pZ = pointyDirection.method_10165() * 0.375;

				// A sideways spout is pulled 2 px away from the input side. With input UP and
				// output NORTH it spans y 4 to 8 px and z 0 to 4 px.
				if (pointyDirection.method_10166() != suckyDirection.method_10166()) {
					pX += suckyDirection.method_10148() * -0.125;
					pY += suckyDirection.method_10164() * -0.125;
					pZ += suckyDirection.method_10165() * -0.125;
				}

				var pointyShape = POINTY_SHAPE.method_1096(pX, pY, pZ);

				// method_1097 runs once here rather than on every shape lookup.
				SHAPES[pointyDirection.ordinal()][suckyI] = class_259.method_1084(mainShape, pointyShape)
						.method_1097();
				SHAPES_RAYCAST[pointyDirection.ordinal()][suckyI] = class_259.method_1084(mainShapeRaycast, pointyShape)
						.method_1097();
			}
		}
	}

	public TalviRioBlock(class_4970.class_2251 settings) {
		super(settings);
		// Default is intake facing up, output facing down, enabled and dry.
		this.method_9590(
				this.field_10647.method_11664()
						.method_11657(INPUT_FACING, class_2350.field_11036)
						.method_11657(OUTPUT_FACING, class_2350.field_11033)
						.method_11657(ENABLED, true)
						.method_11657(WATERLOGGED, false)
		);
	}

	@Override
	protected MapCodec<? extends class_2237> method_53969() {
		return CODEC;
	}

	@Nullable
	@Override
	public class_2586 method_10123(class_2338 pos, class_2680 state) {
		return new TalviRioBlockEntity(pos, state);
	}

	@Nullable
	@Override
	public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
		// No ticker on the client; method_31618 returns null unless the requested type is
		// OMNI_HOPPER_BE.
		return world.field_9236 ? null : method_31618(
				type,
				ModBlocks.OMNI_HOPPER_BE,
				TalviRioBlockEntity::serverTick
		);
	}

	@Override
	public class_2680 method_9605(class_1750 ctx) {
		class_2350 playerLook = ctx.method_7715();
		// Intake faces back toward the player and output points into the clicked block. Clicking
		// the top of a block while looking down gives input UP and output DOWN.
		class_2350 input = playerLook.method_10153();
		class_2350 output = ctx.method_8038().method_10153();
		// Both facings must differ, so the first placement direction other than the input is taken
		// instead.
		if (output == input) {
			output = firstDirectionNot(ctx.method_7718(), input);
		}

		var fluidState = ctx.method_8045().method_8316(ctx.method_8037());
		// Only water sets WATERLOGGED; any other fluid leaves the block dry.
		boolean waterlogged = fluidState.method_15772() == class_3612.field_15910;

		return this.method_9564()
				.method_11657(INPUT_FACING, input)
				.method_11657(OUTPUT_FACING, output)
				.method_11657(ENABLED, true)
				.method_11657(WATERLOGGED, waterlogged);
	}

	private static class_2350 firstDirectionNot(class_2350[] ordered, class_2350 banned) {
		for (class_2350 d : ordered) {
			if (d != banned) return d;
		}
		// Reached only if ordered is empty or holds nothing but banned: returns DOWN, or UP when
		// DOWN is banned.
		return banned == class_2350.field_11033 ? class_2350.field_11036 : class_2350.field_11033;
	}

	@Override
	protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
		builder.method_11667(INPUT_FACING, OUTPUT_FACING, ENABLED, WATERLOGGED);
	}

	@Override
	public class_1269 method_55766(
			class_2680 state, class_1937 world, class_2338 pos,
			class_1657 player, class_3965 hit
	) {
		// The client reports success without reading the block entity; the server opens the screen
		// and returns CONSUME, or PASS if the entity is missing.
		if (world.field_9236) {
			return class_1269.field_5812;
		}
		var blockEntity = world.method_8321(pos);
		if (blockEntity instanceof TalviRioBlockEntity talviRio) {
			player.method_17355(talviRio);
			return class_1269.field_21466;
		}
		return class_1269.field_5811;
	}

	@Override
	public class_2464 method_9604(class_2680 state) {
		// The parent block type defaults to an invisible render type, so the model render type is
		// requested explicitly.
		return class_2464.field_11458;
	}

	@Override
	public void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
		// Drops items only when the block itself changes, so toggling ENABLED or WATERLOGGED keeps
		// the inventory. Super runs after the drop so the entity is removed only once its contents
		// are out.
		if (!state.method_27852(newState.method_26204())) {
			var blockEntity = world.method_8321(pos);
			if (blockEntity instanceof TalviRioBlockEntity talviRio) {
				talviRio.dropContents();
			}
			super.method_9536(state, world, pos, newState, moved);
		}
	}

	@Override
	public void method_9612(
			class_2680 state,
			class_1937 world,
			class_2338 pos,
			class_2248 block,
			class_2338 fromPos,
			boolean notify
	) {
		if (!world.field_9236) {
			boolean powered = world.method_49803(pos);
			// A redstone signal disables the hopper
			if (powered == state.method_11654(ENABLED)) {
				world.method_8652(pos, state.method_11657(ENABLED, !powered), 2);
			}
		}
	}

	@Override
	public boolean method_9498(class_2680 state) {
		return true;
	}

	@Override
	public int method_9572(class_2680 state, class_1937 world, class_2338 pos) {
		var blockEntity = world.method_8321(pos);
		if (blockEntity instanceof TalviRioBlockEntity talviRio) {
			return talviRio.getComparatorOutput();
		}
		// Falls back to a signal of 0 when the entity at pos is not a TalviRioBlockEntity.
		return 0;
	}

	@Override
	public class_3610 method_9545(class_2680 state) {
		// method_15729(false) yields still, non-falling source water.
		return state.method_11654(WATERLOGGED)
				? class_3612.field_15910.method_15729(false)
				: super.method_9545(state);
	}

	@Override
	public class_2680 method_9559(
			class_2680 state,
			class_2350 direction,
			class_2680 neighborState,
			class_1936 world,
			class_2338 pos,
			class_2338 neighborPos
	) {
		if (state.method_11654(WATERLOGGED)) {
			// Schedules a water tick so surrounding water can react to the neighbor change.
			world.method_39281(pos, class_3612.field_15910, class_3612.field_15910.method_15789(world));
		}
		return super.method_9559(state, direction, neighborState, world, pos, neighborPos);
	}

	@Override
	public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
		var output = state.method_11654(OUTPUT_FACING);
		var input = state.method_11654(INPUT_FACING);
		// Output picks the spout row and input the bowl column, matching the [pointy][sucky] order
		// of the table.
		return SHAPES[output.ordinal()][input.ordinal()];
	}

	@Override
	public class_265 method_9584(class_2680 state, class_1922 world, class_2338 pos) {
		var output = state.method_11654(OUTPUT_FACING);
		var input = state.method_11654(INPUT_FACING);
		return SHAPES_RAYCAST[output.ordinal()][input.ordinal()];
	}

	@Override
	public class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
		// Collision reuses the hollow outline, so the bowl's cavity stays open for collision as
		// well.
		return this.method_9530(state, world, pos, context);
	}
}
