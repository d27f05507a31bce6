package com.dalmeren.material;

/**
 * Edits one template of the DIY canvas, which DiyCanvasActivity passes under
 * "material_template": the poster editor, opened on that template.
 */
public class TemplateEditActivity extends HaiBaoEditActivity {
}
