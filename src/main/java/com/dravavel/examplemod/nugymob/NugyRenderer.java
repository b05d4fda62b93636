/*
 * Draws the Nugy entity with a NugyModel built from the part tree baked for LAYER_LOCATION, using
 * the same fixed texture for every entity; 0.354f is passed on to MobRenderer unchanged.
 */
package com.dravavel.examplemod.nugymob;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class NugyRenderer extends MobRenderer<NugyEntity, NugyModel<NugyEntity>>  {
	public static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("dravavel", "textures/entity/nugy.png");

	public NugyRenderer(EntityRendererProvider.Context context) {
		super(context,
				new NugyModel<>(context.m_174023_(NugyModel.LAYER_LOCATION)),
				0.354f
		);
	}

	@Override
	public ResourceLocation m_5478_(NugyEntity nugyEntity) {
		return TEXTURE;
	}

}
